/*
 * Checks that the positive and negative effect-duration attributes rescale newly added effects on
 * a player, applied during the player tick rather than when the effect is added. Each test builds
 * a server-side player with chosen multipliers and drives it with a pre and post tick event pair.
 * The cases cover rescaling, neutral, infinite and refreshed effects, and a zero multiplier.
 */
package com.belrario.jupiterattributes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

class EffectDurationTest {
    @BeforeAll
    static void start() {
        TestGame.start(null);
    }

    private static Player player(double positive, double negative) {
        Player player = new Player(new Level(false));
        TestGame.setBase(player, JupiterAttributesRegistry.POSITIVE_EFFECT_DURATION, positive);
        TestGame.setBase(player, JupiterAttributesRegistry.NEGATIVE_EFFECT_DURATION, negative);
        return player;
    }

    /**
     * Posts both tick phases in order, as one game tick does; the rescale is visible only after
     * this pair.
     */
    private static void tick(Player player) {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }

    @Test
    void newEffectsAreRescaledAfterThePlayerTick() {
        Player player = player(2.0D, 0.5D);
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 100), null);
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 100), null);
        // Adding alone does not rescale; speed is still 100 before the tick.
        assertEquals(100, player.getEffect(MobEffects.MOVEMENT_SPEED).getDuration());
        tick(player);
        // Speed is beneficial, 100 × 2 = 200; poison is harmful, 100 × 0.5 = 50.
        assertEquals(200, player.getEffect(MobEffects.MOVEMENT_SPEED).getDuration());
        assertEquals(50, player.getEffect(MobEffects.POISON).getDuration());
        // The rescale's own re-add is not rescaled again.
        tick(player);
        // A second tick leaves 200, not 400.
        assertEquals(200, player.getEffect(MobEffects.MOVEMENT_SPEED).getDuration());
    }

    @Test
    void neutralInfiniteAndPassiveRefreshesAreLeftAlone() {
        Player player = player(2.0D, 2.0D);
        player.addEffect(new MobEffectInstance(MobEffects.BAD_OMEN, 100), null);
        player.addEffect(new MobEffectInstance(MobEffects.POISON, MobEffectInstance.INFINITE_DURATION), null);
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 100), null);
        tick(player);
        // A shorter speed re-add after the first rescale: the 60 is not doubled to 120 and the
        // existing 200 remains.
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60), null);
        tick(player);
        // BAD_OMEN is neither beneficial nor harmful, so the 2.0 multipliers leave it at 100; the
        // infinite poison also stays infinite.
        assertEquals(100, player.getEffect(MobEffects.BAD_OMEN).getDuration());
        assertEquals(MobEffectInstance.INFINITE_DURATION, player.getEffect(MobEffects.POISON).getDuration());
        assertEquals(200, player.getEffect(MobEffects.MOVEMENT_SPEED).getDuration());
    }

    @Test
    void zeroMultiplierRemovesTheEffect() {
        Player player = player(0.0D, 1.0D);
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 100), null);
        tick(player);
        // A positive multiplier of 0 scales the duration to 0, and the effect is removed rather
        // than kept.
        assertFalse(player.hasEffect(MobEffects.MOVEMENT_SPEED));
    }
}
