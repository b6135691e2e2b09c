// Example host, a stand-in for NeoForge's loader and the game: it loads the mod once per JVM as NeoForge does
// and prints what was loaded. Arguments: none (server), "client", or "data DIR" (runs data generation into DIR).
package example;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import com.belrario.jupiterattributes.JupiterAttributesMod;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ExampleHost {
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    /** The server data packs the mod added. */
    public static final List<ResourceLocation> PACKS = new ArrayList<>();
    private static boolean loaded;

    private ExampleHost() {
    }

    /** Loads the mod on the given physical side; later calls in the same JVM do nothing. */
    public static synchronized void load(Dist dist) {
        if (loaded) {
            return;
        }
        loaded = true;
        FMLEnvironment.dist = dist;
        // The game's own items and effects register as their classes load, before any mod's.
        Objects.requireNonNull(Items.BREAD);
        Objects.requireNonNull(MobEffects.MOVEMENT_SPEED);
        new JupiterAttributesMod(MOD_BUS, new ModContainer(JupiterAttributesMod.MOD_ID));
        MOD_BUS.post(new RegisterEvent());
        MOD_BUS.post(new EntityAttributeModificationEvent());
        PACKS.addAll(MOD_BUS.post(new AddPackFindersEvent(PackType.SERVER_DATA)).getAddedPacks());
    }

    public static void main(String[] args) throws IOException {
        String mode = args.length > 0 ? args[0] : "server";
        load(mode.equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER);

        Player player = new Player(new Level(false));
        EntityType.PLAYER.attributes.forEach(attribute -> System.out.println(
                "attribute " + attribute.unwrapKey().orElseThrow().location() + " = " + player.getAttributeValue(attribute)));
        BuiltInRegistries.MOB_EFFECT.keySet().stream()
                .filter(id -> id.getNamespace().equals(JupiterAttributesMod.MOD_ID))
                .forEach(id -> System.out.println("effect " + id + " (" + BuiltInRegistries.MOB_EFFECT.getHolder(id).orElseThrow().value().getCategory() + ")"));
        PACKS.forEach(pack -> System.out.println("pack " + pack));

        if (mode.equals("client")) {
            RegisterClientExtensionsEvent extensions = MOD_BUS.post(new RegisterClientExtensionsEvent());
            for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
                Item item = BuiltInRegistries.ITEM.getHolder(id).orElseThrow().value();
                if (extensions.getItemExtension(item) != null) {
                    System.out.println("hand transform " + id);
                }
            }
        } else if (mode.equals("data")) {
            runDataGeneration(Path.of(args[1]));
            System.out.println("data written to " + args[1]);
        }
    }

    /** Posts GatherDataEvent for server data and runs the generator into the folder. */
    public static void runDataGeneration(Path output) throws IOException {
        DataGenerator generator = new DataGenerator(output);
        MOD_BUS.post(new GatherDataEvent(generator,
                CompletableFuture.<HolderLookup.Provider>completedFuture(new RegistryAccess()), new ExistingFileHelper(), true));
        generator.run();
    }
}
