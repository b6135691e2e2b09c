/*
 * Registers one harmful mob effect, hemorrhage, in the mod's namespace through a deferred
 * register. The effect class adds no behavior beyond the category and color set in its
 * constructor.
 */
package com.belrario.jupiterattributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class JupiterAttributesEffects {
	public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, JupiterAttributesMod.MOD_ID);

	/**
	 * The holder resolves only after the register has run, so it must not be dereferenced earlier.
	 */
	public static final Holder<MobEffect> HEMORRHAGE = EFFECTS.register("hemorrhage", HemorrhageEffect::new);

	private JupiterAttributesEffects() {
	}

	private static final class HemorrhageEffect extends MobEffect {
		private HemorrhageEffect() {
			super(MobEffectCategory.HARMFUL, 0x8B1E2D);
		}
	}
}
