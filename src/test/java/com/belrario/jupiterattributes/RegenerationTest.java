/*
 * Checks that natural regeneration scales only the heal produced by the food tick, judged from a
 * prediction made each player tick. Each case builds a hurt player with regeneration 2 and a
 * chosen food level, saturation and food tick timer. tickHeal then mimics the game's order: pre
 * tick, timer increment, heal event, post tick.
 */
package com.belrario.jupiterattributes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

class RegenerationTest {
    @BeforeAll
    static void start() {
        TestGame.start(null);
    }

    private static Player hurtPlayer(Level level, int food, float saturation, int tickTimer) {
        Player player = new Player(level);
        TestGame.setBase(player, JupiterAttributesRegistry.NATURAL_REGENERATION, 2.0D);
        player.setHealth(10.0F);
        player.getFoodData().setFoodLevel(food);
        player.getFoodData().setSaturation(saturation);
        // Set directly so the next increment lands on a chosen tick.
        player.getFoodData().tickTimer = tickTimer;
        return player;
    }

    /** One player tick in which the food data heals by the amount, as the game's food tick does. */
    private static float tickHeal(Player player, float amount) {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
        player.getFoodData().tickTimer++;
        float healed = NeoForge.EVENT_BUS.post(new LivingHealEvent(player, amount)).getAmount();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        return healed;
    }

    @Test
    void naturalRegenerationScalesOnlyTheFoodHeal() {
        // Full food with saturation heals on the 10th tick; timer 9 becomes 10, so the 0.5 heal is
        // doubled to 1.0.
        assertEquals(1.0F, tickHeal(hurtPlayer(new Level(false), 20, 3.0F, 9), 0.5F));
        // 0.7 is not the predicted food heal, so it passes unchanged.
        assertEquals(0.7F, tickHeal(hurtPlayer(new Level(false), 20, 3.0F, 9), 0.7F));
        Player player = hurtPlayer(new Level(false), 20, 3.0F, 9);
        // Only the post tick runs, with no pre tick before it, so a 0.5 heal outside a tick passes
        // unchanged.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        assertEquals(0.5F, NeoForge.EVENT_BUS.post(new LivingHealEvent(player, 0.5F)).getAmount());
    }

    @Test
    void predictionFollowsTheFoodPathsAndTheGameRule() {
        // Food 18 without saturation heals 1 every 80 ticks: timer 79 reaches 80 and the heal
        // doubles, while 78 reaches only 79 and the 1 passes unscaled.
        assertEquals(2.0F, tickHeal(hurtPlayer(new Level(false), 18, 0.0F, 79), 1.0F));
        assertEquals(1.0F, tickHeal(hurtPlayer(new Level(false), 18, 0.0F, 78), 1.0F));
        // Saturated, but the heal comes only on the 10th tick.
        assertEquals(1.0F, tickHeal(hurtPlayer(new Level(false), 20, 3.0F, 8), 1.0F));
        Level level = new Level(false);
        level.getGameRules().setBoolean(GameRules.RULE_NATURAL_REGENERATION, false);
        // With the natural-regeneration game rule off, no food heal is predicted, so the 0.5 stays
        // as it is.
        assertEquals(0.5F, tickHeal(hurtPlayer(level, 20, 3.0F, 9), 0.5F));
    }
}
