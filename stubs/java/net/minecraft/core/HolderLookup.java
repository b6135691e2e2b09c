// Stand-in for Minecraft's HolderLookup: registry lookups as a level or data generation sees them.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {
    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey);
    }

    interface RegistryLookup<T> {
        Holder<T> getOrThrow(ResourceKey<T> key);
    }
}
