// Stand-in for Minecraft's Pack: only its Position.
package net.minecraft.server.packs.repository;

public class Pack {
    public enum Position {
        TOP
    }
}
