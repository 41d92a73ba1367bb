// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft;

public final class SharedConstants {
    public static boolean m_136188_(char c) { return c != 167 && c >= ' ' && c != 127; }
}
