// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Every character is 6 px wide. */
public class Font {
    public int m_92895_(String text) { return 6 * text.codePointCount(0, text.length()); }
    public int m_92852_(Component text) { return m_92895_(text.getString()); }
    public String m_92834_(String text, int width) {
        return text.substring(0, text.offsetByCodePoints(0, Math.min(text.codePointCount(0, text.length()), Math.max(0, width / 6))));
    }
}
