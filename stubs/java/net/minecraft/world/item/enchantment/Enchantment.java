// Stand-in for Minecraft's Enchantment: its definition stays in the datapack JSON; the mod reads only levels.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
