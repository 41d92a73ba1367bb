// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft;

public final class Util {
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; }
}
