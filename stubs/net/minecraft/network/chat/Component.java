// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.network.chat;

/** No language is loaded: a translatable component reads as its key. */
public interface Component {
    String getString();

    static MutableComponent m_237119_() { return new MutableComponent(""); }
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(key); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key); }
}
