/*
 * Offers a built-in server data pack, ranked at the top, whenever server data packs are gathered
 * and the config allows the special enchantments in survival. For client resource packs, or with
 * the option off, nothing is added.
 */
package com.belrario.jupiterattributes;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.neoforge.event.AddPackFindersEvent;

final class JupiterAttributesBuiltinPacks {
	private static final ResourceLocation SPECIAL_ENCHANTMENTS_PACK = ResourceLocation.fromNamespaceAndPath(
			JupiterAttributesMod.MOD_ID,
			"special_enchantments_enabled"
	);

	private JupiterAttributesBuiltinPacks() {
	}

	static void onAddPackFinders(AddPackFindersEvent event) {
		// The option is read each time this event fires, so a new value counts only on the next
		// pack scan.
		if (event.getPackType() != PackType.SERVER_DATA || !JupiterAttributesConfig.enableSpecialEnchantmentsInSurvival()) {
			return;
		}

		event.addPackFinders(
				SPECIAL_ENCHANTMENTS_PACK,
				PackType.SERVER_DATA,
				Component.literal("Jupiter Attributes Special Enchantments"),
				PackSource.DEFAULT,
				true,
				Pack.Position.TOP
		);
	}
}
