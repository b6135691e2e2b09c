// Stand-in for Minecraft's NBT Tag: the type MobEffectInstance.save() returns.
package net.minecraft.nbt;

public interface Tag {
}
