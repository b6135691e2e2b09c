// Stand-in for Minecraft's EnchantmentTagsProvider: writes each tag that addTags fills to
// data/<namespace>/tags/enchantment/<path>.json as {"values": [...]}.
package net.minecraft.data.tags;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class EnchantmentTagsProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<TagKey<Enchantment>, List<String>> tags = new LinkedHashMap<>();

    /**
     * The mod id and file helper are dropped, so no added id is checked to exist as the game's
     * provider does.
     */
    protected EnchantmentTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
            String modId, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender tag(TagKey<Enchantment> tag) {
        return new TagAppender(tags.computeIfAbsent(tag, ignored -> new ArrayList<>()));
    }

    @Override
    public void run() throws IOException {
        addTags(lookupProvider.join());
        for (Map.Entry<TagKey<Enchantment>, List<String>> tag : tags.entrySet()) {
            JsonObject json = new JsonObject();
            JsonArray values = new JsonArray();
            tag.getValue().forEach(values::add);
            json.add("values", values);
            Path file = output.getOutputFolder().resolve("data/" + tag.getKey().location().getNamespace()
                    + "/tags/enchantment/" + tag.getKey().location().getPath() + ".json");
            Files.createDirectories(file.getParent());
            // Writes straight to disk each run, not through the game's cached output that skips
            // unchanged files.
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json) + "\n");
        }
    }

    public static final class TagAppender {
        private final List<String> values;

        private TagAppender(List<String> values) {
            this.values = values;
        }

        public TagAppender add(ResourceKey<Enchantment> key) {
            values.add(key.location().toString());
            return this;
        }
    }
}
