// Stand-in for Minecraft's RegistryAccess: the enchantment registry as datapacks fill it, from the
// data/<namespace>/enchantment/<path>.json files on the classpath.
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class RegistryAccess implements HolderLookup.Provider {
    @Override
    @SuppressWarnings("unchecked")
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
        if (!registryKey.equals(Registries.ENCHANTMENT)) {
            throw new IllegalStateException("Missing registry: " + registryKey);
        }
        return key -> {
            String file = "data/" + key.location().getNamespace() + "/enchantment/" + key.location().getPath() + ".json";
            if (RegistryAccess.class.getClassLoader().getResource(file) == null) {
                throw new IllegalStateException("Missing element " + key);
            }
            // Gives a new default Enchantment on each call without reading the JSON, which the
            // game decodes into the enchantment.
            return new Holder.Reference<>(key, (T) new Enchantment());
        };
    }
}
