// Stand-in for Minecraft's DataProvider: writes its files when the generator runs.
package net.minecraft.data;

import java.io.IOException;

public interface DataProvider {
    /**
     * This stub returns nothing; Minecraft's run(CachedOutput) returns a CompletableFuture.
     */
    void run() throws IOException;
}
