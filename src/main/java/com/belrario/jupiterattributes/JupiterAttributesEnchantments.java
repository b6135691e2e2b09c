/*
 * Holds the registry keys through which the mod's five enchantments and its magic-protection
 * damage-type tag are looked up. Each key pairs the mod's namespace with a fixed path.
 */
package com.belrario.jupiterattributes;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Enchantments are data-driven: their definitions live in the mod's data/jupiter_attributes/enchantment
 * folder and are looked up by these keys.
 */
public final class JupiterAttributesEnchantments {
	/**
	 * Each path must match an enchantment file name under the data folder, or a lookup by this key
	 * finds nothing.
	 */
	public static final ResourceKey<Enchantment> MAGIC_PROTECTION = key("magic_protection");
	public static final ResourceKey<Enchantment> ROUBO_ARCANO = key("roubo_arcano");
	public static final ResourceKey<Enchantment> PURGA = key("purga");
	public static final ResourceKey<Enchantment> MALDICAO_CRESCENTE = key("maldicao_crescente");
	public static final ResourceKey<Enchantment> FERIDAS_PROFANAS = key("feridas_profanas");

	/**
	 * Damage types that Magic Protection reduces.
	 */
	public static final TagKey<DamageType> MAGIC_PROTECTION_DAMAGE_TYPES = TagKey.create(
			Registries.DAMAGE_TYPE,
			ResourceLocation.fromNamespaceAndPath(JupiterAttributesMod.MOD_ID, "magic_protection_damage_types")
	);

	private JupiterAttributesEnchantments() {
	}

	/**
	 * Builds a key in the enchantment registry under the mod's namespace; "purga", for example,
	 * becomes that namespace followed by ":purga", as the jupiter_attributes:magic_protection tag
	 * entries checked in the loading test show.
	 */
	private static ResourceKey<Enchantment> key(String name) {
		return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath(JupiterAttributesMod.MOD_ID, name));
	}
}
