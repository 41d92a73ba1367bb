// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/** Keeps its widgets; a click focuses the widget hit; keys and characters go to the focused widget. */
public abstract class Screen {
    /** Modifier keys held down, set by the host. */
    public static boolean shiftDown, controlDown;
    /**
     * Children are widgets only, and nothing is narrated, unlike the game's screen.
     */
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) { f_96539_ = title; }

    public static boolean m_96638_() { return shiftDown; }
    public static boolean m_96637_() { return controlDown; }
    private static boolean shortcut(int key, int letter) { return key == letter && controlDown && !shiftDown; }
    public static boolean m_96634_(int key) { return shortcut(key, GLFW.GLFW_KEY_A); }
    public static boolean m_96632_(int key) { return shortcut(key, GLFW.GLFW_KEY_C); }
    public static boolean m_96628_(int key) { return shortcut(key, GLFW.GLFW_KEY_X); }
    public static boolean m_96630_(int key) { return shortcut(key, GLFW.GLFW_KEY_V); }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_232761_();
    }

    protected void m_7856_() {}
    protected void m_232761_() {
        widgets.clear();
        focused = null;
        m_7856_();
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<? extends GuiEventListener> m_6702_() { return widgets; }
    public GuiEventListener m_7222_() { return focused; }
    protected void m_264313_(GuiEventListener listener) { m_7522_(listener); }
    public void m_7522_(GuiEventListener listener) {
        if (focused != null) focused.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        focused = listener;
    }

    public void m_7379_() { f_96541_.m_91152_(null); }
    public boolean m_7043_() { return true; }
    public void m_280273_(GuiGraphics graphics) {}
    public void m_88315_(GuiGraphics graphics, int mx, int my, float partialTick) {
        for (AbstractWidget widget : widgets) widget.m_88315_(graphics, mx, my, partialTick);
    }

    public boolean m_7933_(int key, int scan, int modifiers) {
        // Escape ignores m_7043_, which the game checks first, and Tab or arrow keys never move
        // focus.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(key, scan, modifiers);
    }

    public boolean m_5534_(char c, int modifiers) { return focused != null && focused.m_5534_(c, modifiers); }

    public boolean m_6375_(double x, double y, int button) {
        for (AbstractWidget widget : widgets) {
            if (widget.m_6375_(x, y, button)) {
                m_7522_(widget);
                dragging = button == 0;
                return true;
            }
        }
        return false;
    }

    public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        return dragging && focused != null && focused.m_7979_(x, y, button, dx, dy);
    }

    public boolean m_6348_(double x, double y, int button) {
        dragging = false;
        // The game sends the release to the child under the mouse, not to the focused one.
        return focused != null && focused.m_6348_(x, y, button);
    }

    /**
     * Scrolling is dropped here; the game passes it to the child under the mouse.
     */
    public boolean m_6050_(double x, double y, double delta) { return false; }
}
