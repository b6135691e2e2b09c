/*
 * Shared test setup: start writes or clears the common config file, then loads the mod through the
 * example host as a client, which the host does only once per JVM. The other helpers build state
 * the tests assert on. They register an attribute under another namespace and give it to players,
 * set attribute bases, and enchant an item using the holder's level registries.
 */
package com.belrario.jupiterattributes;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import example.ExampleHost;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Starts the game once per test class (each runs in its own JVM) through the example host, on a physical client. */
final class TestGame {
    private TestGame() {
    }

    /** Writes the common config (none when null), then loads the mod. */
    static void start(String config) {
        try {
            Path file = Path.of("config", "jupiter_attributes-common.toml");
            // Deleted first so a config from an earlier run does not carry over; with null the mod
            // loads with defaults.
            Files.deleteIfExists(file);
            if (config != null) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, config);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Must follow the config write, since loading reads the file; any later call in the same
        // JVM does nothing.
        ExampleHost.load(Dist.CLIENT);
    }

    /** Registers another mod's syncable attribute (default 0) and adds it to players, as that mod would. */
    static Holder<Attribute> otherModAttribute(String name) {
        // A separate bus plays the other mod's own mod bus, so its registration stays apart from
        // the mod under test.
        IEventBus otherModBus = BusBuilder.builder().build();
        DeferredRegister<Attribute> attributes = DeferredRegister.create(Registries.ATTRIBUTE, "othermod");
        // Range -1024 to 1024 with default 0, so an untouched attribute adds no bonus.
        Holder<Attribute> attribute = attributes.register(name, () -> new RangedAttribute(name, 0.0D, -1024.0D, 1024.0D).setSyncable(true));
        attributes.register(otherModBus);
        otherModBus.addListener(EntityAttributeModificationEvent.class, event -> event.add(EntityType.PLAYER, attribute));
        // Registration must run before the modification event, which adds the attribute to the
        // player type for players built afterwards.
        otherModBus.post(new RegisterEvent());
        otherModBus.post(new EntityAttributeModificationEvent());
        return attribute;
    }

    static void setBase(LivingEntity entity, Holder<Attribute> attribute, double value) {
        entity.getAttributes().getInstance(attribute).setBaseValue(value);
    }

    static ItemStack enchanted(LivingEntity holder, Item item, ResourceKey<Enchantment> enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        // Resolves the key in the holder's level registries; getOrThrow fails if no such
        // enchantment was loaded.
        stack.enchant(holder.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(enchantment), level);
        return stack;
    }
}
