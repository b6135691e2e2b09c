/*
 * Creates six syncable multiplier attributes in the mod's namespace through a deferred register,
 * then attaches each one to the player entity type when the attribute modification event fires.
 * The static holders are built top-down by registerMultiplier, which needs ATTRIBUTES already set,
 * and the event handler reuses those same holders.
 */
package com.belrario.jupiterattributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class JupiterAttributesRegistry {

    /**
     * Must stay above the holder fields, because static initializers run in order and
     * registerMultiplier calls register on this field.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(
            Registries.ATTRIBUTE, JupiterAttributesMod.MOD_ID);

    /**
     * Unlike the other five, this one starts at 1.5 instead of the neutral 1.0.
     */
    public static final Holder<Attribute> CRITICAL_DAMAGE = registerMultiplier(
            "critical_damage",
            1.5D,
            Attribute.Sentiment.POSITIVE
    );

    public static final Holder<Attribute> EAT_SPEED = registerMultiplier(
            "eat_speed",
            1.0D,
            Attribute.Sentiment.POSITIVE
    );

    public static final Holder<Attribute> DRINK_SPEED = registerMultiplier(
            "drink_speed",
            1.0D,
            Attribute.Sentiment.POSITIVE
    );

    public static final Holder<Attribute> POSITIVE_EFFECT_DURATION = registerMultiplier(
            "positive_effect_duration",
            1.0D,
            Attribute.Sentiment.POSITIVE
    );

    /**
     * NEGATIVE sentiment makes the game present a rise in this value as harmful, the reverse of
     * the others.
     */
    public static final Holder<Attribute> NEGATIVE_EFFECT_DURATION = registerMultiplier(
            "negative_effect_duration",
            1.0D,
            Attribute.Sentiment.NEGATIVE
    );

    public static final Holder<Attribute> NATURAL_REGENERATION = registerMultiplier(
            "natural_regeneration",
            1.0D,
            Attribute.Sentiment.POSITIVE
    );

    private JupiterAttributesRegistry() {
    }

    public static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        addPlayerAttribute(event, CRITICAL_DAMAGE);
        addPlayerAttribute(event, EAT_SPEED);
        addPlayerAttribute(event, DRINK_SPEED);
        addPlayerAttribute(event, POSITIVE_EFFECT_DURATION);
        addPlayerAttribute(event, NEGATIVE_EFFECT_DURATION);
        addPlayerAttribute(event, NATURAL_REGENERATION);
    }

    private static Holder<Attribute> registerMultiplier(
            String name,
            double defaultValue,
            Attribute.Sentiment sentiment
    ) {
        // The supplier delays building the attribute until registration runs; values are clamped
        // to 0 to 1024, and the name key becomes, for example,
        // attribute.name.jupiter_attributes.eat_speed.
        return ATTRIBUTES.register(name, () -> new RangedAttribute(
                        "attribute.name.jupiter_attributes." + name,
                        defaultValue,
                        0.0D,
                        1024.0D
                )
                .setSyncable(true)
                .setSentiment(sentiment));
    }

    private static void addPlayerAttribute(
            EntityAttributeModificationEvent event,
            Holder<Attribute> attribute
    ) {
        // Skipping attributes the player already has prevents adding the same attribute twice if
        // it was added earlier.
        if (!event.has(EntityType.PLAYER, attribute)) {
            event.add(EntityType.PLAYER, attribute);
        }
    }
}
