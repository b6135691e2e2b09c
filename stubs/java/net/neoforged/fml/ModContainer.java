// Stand-in for FML's ModContainer: registering a config reads config/<modid>-<type>.toml from the working
// directory with night-config when the file exists; otherwise the spec's defaults stand.
package net.neoforged.fml;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = Path.of("config", modId + "-" + type.extension() + ".toml");
        // A missing file is not created, unlike FML.
        if (!Files.exists(file)) {
            spec.load(null);
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            spec.load(new TomlParser().parse(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
