// Stand-in for NeoForge's DeferredRegister: entries are put in the game registry under <namespace>:<name> when
// the mod bus it was attached to sees RegisterEvent; until then their holders are unbound.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<Holder.Reference<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    /**
     * Repeated names get no check here; NeoForge throws on a duplicate name.
     */
    public <I extends T> Holder<T> register(String name, Supplier<? extends I> supplier) {
        Holder.Reference<T> holder = new Holder.Reference<>(
                ResourceKey.create(registryKey, ResourceLocation.fromNamespaceAndPath(namespace, name)), null);
        entries.put(holder, supplier);
        return holder;
    }

    /**
     * A second call adds a second listener here; NeoForge throws when a register is attached
     * twice.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            Registry<T> registry = BuiltInRegistries.get(registryKey);
            entries.forEach((holder, supplier) -> registry.register(holder, supplier.get()));
        });
    }
}
