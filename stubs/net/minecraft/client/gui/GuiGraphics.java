// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Draws nothing; keeps the drawn strings for the host to read. */
public class GuiGraphics {
    public final List<String> strings = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
    public void m_280588_(int x1, int y1, int x2, int y2) {}
    public void m_280618_() {}
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(text);
        return x + font.m_92895_(text);
    }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }
}
