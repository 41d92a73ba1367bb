// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override public int m_7060_() { return 8; }
}
