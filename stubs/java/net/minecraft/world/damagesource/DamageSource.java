// Stand-in for Minecraft's DamageSource: a damage type and the entity behind it. Tag membership is read
// from data/<namespace>/tags/damage_type/<path>.json files on the classpath, merged as datapacks merge them.
package net.minecraft.world.damagesource;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public Entity getEntity() {
        return causingEntity;
    }

    public boolean is(TagKey<DamageType> tag) {
        String file = "data/" + tag.location().getNamespace() + "/tags/damage_type/" + tag.location().getPath() + ".json";
        try {
            // All matching files are merged, ignoring replace, and a #tag entry is compared as a
            // plain string, so it never matches; the game honours both.
            for (URL url : Collections.list(DamageSource.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        if (value.getAsString().equals(type.location().toString())) {
                            return true;
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return false;
    }
}
