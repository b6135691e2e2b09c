/*
 * Mod entry point: registers the common config, the attribute and effect registries, and the
 * mod-bus listeners for attribute modification, data generation and pack finders. It then
 * subscribes each JupiterAttributesEvents handler to the game event bus.
 */
package com.belrario.jupiterattributes;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(JupiterAttributesMod.MOD_ID)
public class JupiterAttributesMod {
    public static final String MOD_ID = "jupiter_attributes";
    public static final Logger LOGGER = LogUtils.getLogger();

    public JupiterAttributesMod(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, JupiterAttributesConfig.SPEC);
        JupiterAttributesRegistry.ATTRIBUTES.register(modEventBus);
        JupiterAttributesEffects.EFFECTS.register(modEventBus);

        modEventBus.addListener(JupiterAttributesRegistry::onEntityAttributeModification);
        modEventBus.addListener(JupiterAttributesDataGen::onGatherData);
        modEventBus.addListener(JupiterAttributesBuiltinPacks::onAddPackFinders);
        // The client extension listener is added only on a physical client distribution.
        if (FMLEnvironment.dist.isClient()) {
            modEventBus.addListener(JupiterAttributesClient::onRegisterClientExtensions);
        }

        // All handlers except the damage pre-handler use the default priority.
        NeoForge.EVENT_BUS.addListener(JupiterAttributesEvents::onCriticalHit);
        // LOWEST priority makes magic protection act on damage that other listeners have already
        // adjusted.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, JupiterAttributesEvents::onLivingDamagePre);
        NeoForge.EVENT_BUS.addListener(JupiterAttributesEvents::onLivingDamagePost);
        NeoForge.EVENT_BUS.addListener(JupiterAttributesEvents::onLivingEntityUseItemStart);
        NeoForge.EVENT_BUS.addListener(JupiterAttributesEvents::onLivingEntityUseItemStop);
        NeoForge.EVENT_BUS.addListener(JupiterAttributesEvents::onLivingEntityUseItemFinish);
        NeoForge.EVENT_BUS.addListener(JupiterAttributesEvents::onMobEffectAdded);
        NeoForge.EVENT_BUS.addListener(JupiterAttributesEvents::onPlayerTickPre);
        NeoForge.EVENT_BUS.addListener(JupiterAttributesEvents::onPlayerTickPost);
        NeoForge.EVENT_BUS.addListener(JupiterAttributesEvents::onLivingHeal);
    }
}
