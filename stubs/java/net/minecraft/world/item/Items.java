// Stand-in for Minecraft's Items: one eaten, one drunk and one neither, registered in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;

public final class Items {
    public static final Item BREAD = register("bread", new Item(UseAnim.EAT, 32));
    public static final Item POTION = register("potion", new Item(UseAnim.DRINK, 32));
    public static final Item STICK = register("stick", new Item(UseAnim.NONE, 0));

    private Items() {
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(Registries.ITEM, name, item).value();
    }
}
