/*
 * Hooks data generation: on the gather-data event it adds one provider that writes enchantment
 * tags into the generator's pack output.
 */
package com.belrario.jupiterattributes;

import net.minecraft.data.DataGenerator;
import net.neoforged.neoforge.data.event.GatherDataEvent;

final class JupiterAttributesDataGen {
	private JupiterAttributesDataGen() {
	}

	/**
	 * Adds the enchantment tags provider, which writes server data.
	 */
	static void onGatherData(GatherDataEvent event) {
		DataGenerator generator = event.getGenerator();
		// The first argument gates the provider, so it runs only when the event asks for server
		// data.
		generator.addProvider(
				event.includeServer(),
				new JupiterAttributesEnchantmentTagsProvider(
						generator.getPackOutput(),
						event.getLookupProvider(),
						event.getExistingFileHelper()
				)
		);
	}
}
