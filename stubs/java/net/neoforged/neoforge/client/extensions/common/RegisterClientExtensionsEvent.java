// Stand-in for NeoForge's RegisterClientExtensionsEvent: one extension an item, kept for the host to read back.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class RegisterClientExtensionsEvent extends Event {
    private final Map<Item, IClientItemExtensions> itemExtensions = new HashMap<>();

    public boolean isItemRegistered(Item item) {
        return itemExtensions.containsKey(item);
    }

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            if (itemExtensions.putIfAbsent(item, extensions) != null) {
                throw new IllegalStateException("Duplicate client item extensions for " + item);
            }
        }
    }

    /**
     * Read back from the event here; NeoForge looks extensions up through
     * IClientItemExtensions.of.
     */
    public IClientItemExtensions getItemExtension(Item item) {
        return itemExtensions.get(item);
    }
}
