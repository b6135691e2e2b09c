// Stand-in for NeoForge's AddPackFindersEvent: a pack folder in the mod's resources, found by the location's
// path, is added when it holds pack.mcmeta and its type is the event's; the host can list what was added.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.Event;

public class AddPackFindersEvent extends Event {
    private final PackType packType;
    private final List<ResourceLocation> addedPacks = new ArrayList<>();

    public AddPackFindersEvent(PackType packType) {
        this.packType = packType;
    }

    public PackType getPackType() {
        return packType;
    }

    /**
     * Ignores name, source, activity and position; NeoForge builds the pack with them.
     */
    public void addPackFinders(ResourceLocation packLocation, PackType packType, Component packNameDisplay,
            PackSource packSource, boolean alwaysActive, Pack.Position packPosition) {
        if (packType == this.packType
                && AddPackFindersEvent.class.getClassLoader().getResource(packLocation.getPath() + "/pack.mcmeta") != null) {
            addedPacks.add(packLocation);
        }
    }

    public List<ResourceLocation> getAddedPacks() {
        return addedPacks;
    }
}
