// Stand-in for Minecraft's GameRules: boolean rules, on by default.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key RULE_NATURAL_REGENERATION = new Key("naturalRegeneration");
    private final Map<Key, Boolean> values = new HashMap<>();

    public boolean getBoolean(Key key) {
        // Unset rules read true, unlike Minecraft's per-rule defaults.
        return values.getOrDefault(key, true);
    }

    public void setBoolean(Key key, boolean value) {
        values.put(key, value);
    }

    public record Key(String id) {
    }
}
