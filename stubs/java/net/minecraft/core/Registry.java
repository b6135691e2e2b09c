// Stand-in for Minecraft's registries: ids mapped to bound holders, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new LinkedHashMap<>();

    /**
     * Registration always succeeds here unless the id is taken; Minecraft's registries also refuse
     * it once frozen.
     */
    public Holder.Reference<T> register(Holder.Reference<T> holder, T value) {
        if (entries.putIfAbsent(holder.key().location(), holder) != null) {
            throw new IllegalStateException("Duplicate registration " + holder.key());
        }
        holder.bind(value);
        return holder;
    }

    public Holder.Reference<T> register(ResourceKey<? extends Registry<T>> registryKey, String path, T value) {
        return register(new Holder.Reference<>(ResourceKey.create(registryKey, ResourceLocation.fromNamespaceAndPath("minecraft", path)), value), value);
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(entries.get(id));
    }

    public Set<ResourceLocation> keySet() {
        return entries.keySet();
    }

    public Stream<T> stream() {
        return entries.values().stream().map(Holder::value);
    }
}
