/*
 * Declares the mod's config: one switch for the special enchantments and, for each combined stat,
 * a list of extra attribute ids counted toward that stat's bonus. All entries go on one shared
 * builder in declaration order, and SPEC is built from it last, so any new entry must be defined
 * above SPEC. List entries are accepted only if they are strings that parse as resource locations,
 * and every list defaults to empty. The getters read the live values, and each list getter returns
 * a fresh unmodifiable copy on every call.
 */
package com.belrario.jupiterattributes;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class JupiterAttributesConfig {

    /**
     * Shared builder; every value defined through it becomes part of SPEC.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Read by the built-in pack handler each time server data packs are gathered; the pack is
     * offered only while this value is true.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_SPECIAL_ENCHANTMENTS_IN_SURVIVAL = BUILDER
            .comment(
                    "When true, Purge, Arcane Theft, Growing Curse and Profane Wounds can appear through normal gameplay.",
                    "This includes sources such as the enchanting table, villager trades and loot.",
                    "Set this to false to keep those four enchantments available only through creative mode or commands.",
                    "Restart Minecraft after changing this option so the built-in datapack is rebuilt correctly.")
            .define("enableSpecialEnchantmentsInSurvival", true);

    /**
     * Entries are compared exactly and case-sensitively with the full namespace:path text of each
     * attribute id.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> COMPATIBLE_CRITICAL_DAMAGE_ATTRIBUTES = BUILDER
            .comment(
                    "Extra attribute ids that should count as critical damage bonuses for Jupiter Attributes.",
                    "This is only needed for mods that use unusual names which are not picked up automatically.",
                    "Example: [\"examplemod:critical_damage_bonus\"]")
            .defineListAllowEmpty(
                    "compatibleCriticalDamageAttributes",
                    List::of,
                    JupiterAttributesConfig::isValidAttributeId
            );

    public static final ModConfigSpec.ConfigValue<List<? extends String>> COMPATIBLE_EAT_SPEED_ATTRIBUTES = BUILDER
            .comment(
                    "Extra attribute ids that should count as eating speed bonuses for Jupiter Attributes.",
                    "Use this if another mod stores eating speed in a custom attribute with a non-standard id.")
            .defineListAllowEmpty(
                    "compatibleEatSpeedAttributes",
                    List::of,
                    JupiterAttributesConfig::isValidAttributeId
            );

    public static final ModConfigSpec.ConfigValue<List<? extends String>> COMPATIBLE_DRINK_SPEED_ATTRIBUTES = BUILDER
            .comment(
                    "Extra attribute ids that should count as drinking speed bonuses for Jupiter Attributes.",
                    "Use this if another mod stores drinking speed in a custom attribute with a non-standard id.")
            .defineListAllowEmpty(
                    "compatibleDrinkSpeedAttributes",
                    List::of,
                    JupiterAttributesConfig::isValidAttributeId
            );

    public static final ModConfigSpec.ConfigValue<List<? extends String>> COMPATIBLE_POSITIVE_EFFECT_DURATION_ATTRIBUTES = BUILDER
            .comment(
                    "Extra attribute ids that should count as positive effect duration bonuses for Jupiter Attributes.",
                    "Use this if another mod stores buff duration in a custom attribute with a non-standard id.")
            .defineListAllowEmpty(
                    "compatiblePositiveEffectDurationAttributes",
                    List::of,
                    JupiterAttributesConfig::isValidAttributeId
            );

    public static final ModConfigSpec.ConfigValue<List<? extends String>> COMPATIBLE_NEGATIVE_EFFECT_DURATION_ATTRIBUTES = BUILDER
            .comment(
                    "Extra attribute ids that should count as negative effect duration bonuses for Jupiter Attributes.",
                    "Use this if another mod stores debuff duration in a custom attribute with a non-standard id.")
            .defineListAllowEmpty(
                    "compatibleNegativeEffectDurationAttributes",
                    List::of,
                    JupiterAttributesConfig::isValidAttributeId
            );

    public static final ModConfigSpec.ConfigValue<List<? extends String>> COMPATIBLE_NATURAL_REGENERATION_ATTRIBUTES = BUILDER
            .comment(
                    "Extra attribute ids that should count as natural regeneration bonuses for Jupiter Attributes.",
                    "Use this if another mod stores passive regeneration speed in a custom attribute with a non-standard id.")
            .defineListAllowEmpty(
                    "compatibleNaturalRegenerationAttributes",
                    List::of,
                    JupiterAttributesConfig::isValidAttributeId
            );

    /**
     * Built after all values have been defined; a value defined below this line would be left out
     * of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private JupiterAttributesConfig() {
    }

    public static boolean enableSpecialEnchantmentsInSurvival() {
        return ENABLE_SPECIAL_ENCHANTMENTS_IN_SURVIVAL.get();
    }

    public static List<String> compatibleCriticalDamageAttributes() {
        return copyStrings(COMPATIBLE_CRITICAL_DAMAGE_ATTRIBUTES.get());
    }

    public static List<String> compatibleEatSpeedAttributes() {
        return copyStrings(COMPATIBLE_EAT_SPEED_ATTRIBUTES.get());
    }

    public static List<String> compatibleDrinkSpeedAttributes() {
        return copyStrings(COMPATIBLE_DRINK_SPEED_ATTRIBUTES.get());
    }

    public static List<String> compatiblePositiveEffectDurationAttributes() {
        return copyStrings(COMPATIBLE_POSITIVE_EFFECT_DURATION_ATTRIBUTES.get());
    }

    public static List<String> compatibleNegativeEffectDurationAttributes() {
        return copyStrings(COMPATIBLE_NEGATIVE_EFFECT_DURATION_ATTRIBUTES.get());
    }

    public static List<String> compatibleNaturalRegenerationAttributes() {
        return copyStrings(COMPATIBLE_NATURAL_REGENERATION_ATTRIBUTES.get());
    }

    /**
     * Rejects non-strings and any text that ResourceLocation.tryParse cannot parse, such as ids
     * containing uppercase letters.
     */
    private static boolean isValidAttributeId(Object value) {
        return value instanceof String text && ResourceLocation.tryParse(text) != null;
    }

    /**
     * Returns a new unmodifiable list, so callers cannot alter the stored config values through
     * it.
     */
    private static List<String> copyStrings(List<? extends String> values) {
        return values.stream().map(String::valueOf).toList();
    }

}
