// Stand-in for Minecraft's Entity: the level it is in and its random source.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    /**
     * Fixed seed here; Minecraft entities use an unseeded random source.
     */
    private final RandomSource random = RandomSource.create(0L);

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }
}
