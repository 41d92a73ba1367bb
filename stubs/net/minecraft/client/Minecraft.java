// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

/** The client, in the same process as the server: its player is the server's player object. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    public ServerPlayer f_91074_;

    public static Minecraft m_91087_() { return INSTANCE; }

    /** Opens the screen in a 1080p window at GUI scale 2. */
    public void m_91152_(Screen screen) {
        // The old screen gets no removed call here, unlike the game.
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 960, 540);
    }
}
