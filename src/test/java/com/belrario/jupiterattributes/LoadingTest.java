/*
 * Checks the result of loading the mod with no config file: the attribute defaults on a new
 * player, the registered HEMORRHAGE effect, the special-enchantments pack added because the switch
 * defaults to on, and the vanilla enchantment tags written by data generation.
 */
package com.belrario.jupiterattributes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.ExampleHost;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

class LoadingTest {
    @BeforeAll
    static void start() {
        TestGame.start(null);
    }

    @Test
    void newPlayerCarriesTheSixAttributesAndHemorrhageIsRegistered() {
        Player player = new Player(new Level(false));
        // Critical damage starts at the vanilla 1.5; the other five are multipliers whose 1.0
        // default leaves game values as they are.
        assertEquals(1.5D, player.getAttributeValue(JupiterAttributesRegistry.CRITICAL_DAMAGE));
        for (var attribute : List.of(JupiterAttributesRegistry.EAT_SPEED, JupiterAttributesRegistry.DRINK_SPEED,
                JupiterAttributesRegistry.POSITIVE_EFFECT_DURATION, JupiterAttributesRegistry.NEGATIVE_EFFECT_DURATION,
                JupiterAttributesRegistry.NATURAL_REGENERATION)) {
            assertEquals(1.0D, player.getAttributeValue(attribute));
        }
        // Looks HEMORRHAGE up by id in the built-in effect registry and expects it to be harmful.
        assertEquals(MobEffectCategory.HARMFUL, BuiltInRegistries.MOB_EFFECT
                .getHolder(ResourceLocation.fromNamespaceAndPath("jupiter_attributes", "hemorrhage")).orElseThrow().value().getCategory());
        assertTrue(JupiterAttributesConfig.enableSpecialEnchantmentsInSurvival());
    }

    @Test
    void specialEnchantmentsPackIsAddedWhenTheSwitchIsOn() {
        // Exactly one pack, the one gated by the switch, was added at load.
        assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("jupiter_attributes", "special_enchantments_enabled")), ExampleHost.PACKS);
    }

    @Test
    void dataGenerationWritesMagicProtectionTags(@TempDir Path output) throws IOException {
        // Runs the same generation path as the host's data mode into a temporary folder; each of
        // the five vanilla enchantment tags must list magic_protection, with the tag name as the
        // failure message.
        ExampleHost.runDataGeneration(output);
        for (String tag : List.of("in_enchanting_table", "tradeable", "non_treasure", "on_random_loot", "on_traded_equipment")) {
            String json = Files.readString(output.resolve("data/minecraft/tags/enchantment/" + tag + ".json"));
            assertTrue(json.contains("\"jupiter_attributes:magic_protection\""), tag);
        }
    }
}
