// Stand-in for Minecraft's Level: its side, game rules and registries.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public class Level {
    private final boolean clientSide;
    private final GameRules gameRules = new GameRules();
    private final RegistryAccess registryAccess = new RegistryAccess();

    /**
     * Minecraft's Level is abstract; here one flag builds it.
     */
    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
