// Stand-in for Minecraft's EntityType: only PLAYER, with the attributes its entities are built with.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>();

    /** Filled by EntityAttributeModificationEvent; entities built afterwards carry these attributes. */
    public final List<Holder<Attribute>> attributes = new ArrayList<>();

    private EntityType() {
    }
}
