// Stand-in for NeoForge's EntityAttributeModificationEvent: attributes added here are carried, at their
// defaults, by every entity of that type built afterwards.
package net.neoforged.neoforge.event.entity;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    public boolean has(EntityType<? extends LivingEntity> entityType, Holder<Attribute> attribute) {
        return entityType.attributes.contains(attribute);
    }

    public void add(EntityType<? extends LivingEntity> entityType, Holder<Attribute> attribute) {
        entityType.attributes.add(attribute);
    }
}
