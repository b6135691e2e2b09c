// Stand-in for Minecraft's DamageType: only named as the element type of damage type keys and tags.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
