// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.SharedConstants;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/** Text of several lines, 9 px each, without wrapping; typing, Enter and Backspace work at the end. */
public class MultiLineEditBox extends AbstractWidget {
    /**
     * Unlike the game's box, there is no cursor or selection here, and the line count ignores the
     * box width.
     */
    private String value = "";
    private int limit = Integer.MAX_VALUE;
    private Consumer<String> listener = text -> {};
    private double scroll;

    public MultiLineEditBox(Font font, int x, int y, int width, int height, Component placeholder, Component message) {
        super(x, y, width, height, message);
    }

    public void m_239313_(int limit) { this.limit = limit; }
    public void m_239273_(Consumer<String> listener) { this.listener = listener; }
    public void m_239213_() {}
    public void m_240159_(String text) {
        value = text.length() > limit ? text.substring(0, limit) : text;
        listener.accept(value);
    }

    private boolean edit(String text) {
        if (text.length() > limit) return false;
        m_240159_(text);
        return true;
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        return m_93696_() && SharedConstants.m_136188_(c) && edit(value + c);
    }

    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        if (!m_93696_()) return false;
        if (key == GLFW.GLFW_KEY_ENTER) return edit(value + "\n");
        return key == GLFW.GLFW_KEY_BACKSPACE && !value.isEmpty() && edit(value.substring(0, value.length() - 1));
    }

    @Override
    public boolean m_6050_(double x, double y, double delta) {
        scroll = Math.max(0, Math.min(m_239509_(), scroll - delta * 9));
        return true;
    }

    protected int m_239019_() { return 9 * value.split("\n", -1).length; }
    protected int m_239509_() { return Math.max(0, m_239019_() - (f_93619_ - 8)); }
    protected double m_239030_() { return scroll; }
    /**
     * Draws nothing here; the game draws the text lines, the cursor and the placeholder.
     */
    protected void m_239516_(GuiGraphics graphics) {}
    @Override protected void m_87963_(GuiGraphics graphics, int mx, int my, float partialTick) { m_239516_(graphics); }
}
