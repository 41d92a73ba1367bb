// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.nbt;

public interface Tag {
    /** 3 int, 8 string, 9 list, 10 compound. */
    int m_7060_();
}
