/*
 * Data generator that tags the magic protection enchantment so it can appear from the enchanting
 * table, villager trades, traded equipment and random loot, and marks it as non-treasure. The tags
 * are written under the mod's namespace when data generation runs. No other enchantment is tagged
 * here.
 */
package com.belrario.jupiterattributes;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.EnchantmentTagsProvider;
import net.minecraft.tags.EnchantmentTags;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

final class JupiterAttributesEnchantmentTagsProvider extends EnchantmentTagsProvider {
	JupiterAttributesEnchantmentTagsProvider(
			PackOutput output,
			CompletableFuture<HolderLookup.Provider> lookupProvider,
			ExistingFileHelper existingFileHelper
	) {
		super(output, lookupProvider, JupiterAttributesMod.MOD_ID, existingFileHelper);
	}

	@Override
	protected void addTags(HolderLookup.Provider provider) {
		tag(EnchantmentTags.IN_ENCHANTING_TABLE).add(JupiterAttributesEnchantments.MAGIC_PROTECTION);
		tag(EnchantmentTags.TRADEABLE).add(JupiterAttributesEnchantments.MAGIC_PROTECTION);
		tag(EnchantmentTags.NON_TREASURE).add(JupiterAttributesEnchantments.MAGIC_PROTECTION);
		tag(EnchantmentTags.ON_RANDOM_LOOT).add(JupiterAttributesEnchantments.MAGIC_PROTECTION);
		tag(EnchantmentTags.ON_TRADED_EQUIPMENT).add(JupiterAttributesEnchantments.MAGIC_PROTECTION);
	}
}
