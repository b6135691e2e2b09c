/*
 * Starts the game with a common config that turns the survival special-enchantments switch off and
 * lists one valid and one malformed compatible critical-damage id, then checks what the config
 * accessors, the critical-hit handler and pack loading make of it.
 */
package com.belrario.jupiterattributes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

class ConfigTest {
    private static Holder<Attribute> luckyStrike;

    @BeforeAll
    static void start() {
        TestGame.start("""
                enableSpecialEnchantmentsInSurvival = false
                compatibleCriticalDamageAttributes = ["othermod:lucky_strike", "Not An Id!"]
                """);
        luckyStrike = TestGame.otherModAttribute("lucky_strike");
    }

    @Test
    void configuredIdsAreReadAndInvalidOnesRefused() {
        // The malformed entry is dropped and the valid one kept; the eat-speed list, absent from
        // the config, comes back empty.
        assertEquals(List.of("othermod:lucky_strike"), JupiterAttributesConfig.compatibleCriticalDamageAttributes());
        assertEquals(List.of(), JupiterAttributesConfig.compatibleEatSpeedAttributes());
        Player player = new Player(new Level(false));
        player.getAttributes().getInstance(luckyStrike).addModifier(0.3D);
        // lucky_strike holds neither crit nor damage in its path, so its 0.3 bonus counts only
        // because the config names it: 1.5 + 0.3 = 1.8.
        assertEquals(1.8F, NeoForge.EVENT_BUS.post(new CriticalHitEvent(player, 1.5F, true)).getDamageMultiplier(), 1.0E-5F);
    }

    @Test
    void specialEnchantmentsPackIsNotAddedWhenTheSwitchIsOff() {
        assertEquals(false, JupiterAttributesConfig.enableSpecialEnchantmentsInSurvival());
        // With the switch off, no server data pack was added during loading.
        assertTrue(ExampleHost.PACKS.isEmpty());
    }
}
