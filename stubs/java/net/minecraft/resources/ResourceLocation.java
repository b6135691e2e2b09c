// Stand-in for Minecraft's ResourceLocation: a namespaced id, only the members the mod and the example host call.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /** Parses "namespace:path" (namespace minecraft when left out); null when it holds a character ids may not use. */
    public static ResourceLocation tryParse(String text) {
        int colon = text.indexOf(':');
        // A leading colon gives null here; Minecraft reads ":path" as minecraft:path.
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = text.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new ResourceLocation(namespace, path) : null;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
