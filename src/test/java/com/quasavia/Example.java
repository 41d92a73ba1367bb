/*
 * Plays a whole orb session from the command line and provides the helpers the tests share. start
 * loads the mod once, and player makes a server player holding a new orb who is also the client's
 * player. The other helpers act on the currently open screen: clicking, typing, pressing keys and
 * collecting the strings one frame draws. main types each argument into its own row, can switch to
 * sequential mode with an interval, then saves, uses the orb and ticks the server.
 */
package com.quasavia;

import com.quasavia.client.OrbEditorScreen;
import com.quasavia.client.QuasaviaClient;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.lwjgl.glfw.GLFW;

/**
 * Plays the game's part on the stand-in in stubs/: loads the mod as Forge does, edits an orb in its screen,
 * saves it, uses it and ticks the server. The tests drive the mod through the same calls.
 */
public final class Example {
    static final Level LEVEL = new Level(false);
    private static boolean started;

    public static void main(String[] args) {
        // "--sequential 20 say a say b" gives interval 20 and commands from index 2; "--sequential
        // 0 x" gives interval 0, so all three arguments become commands.
        int interval = args.length > 1 && args[0].equals("--sequential") ? Integer.parseInt(args[1]) : 0;
        List<String> commands = Arrays.asList(args).subList(interval > 0 ? 2 : 0, args.length);
        if (commands.isEmpty()) {
            System.out.println("usage: mvn -q test-compile exec:java -Dexec.args=\"[--sequential TICKS] COMMAND...\"");
            return;
        }
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = player("Dev", server);
        use(player, true);
        for (int index = 0; index < commands.size(); index++) {
            // A new row goes on the last page, so the last visible box is the row just added.
            if (index > 0) click(button("screen.quasavia.add"));
            List<MultiLineEditBox> rows = widgets(MultiLineEditBox.class);
            click(rows.get(rows.size() - 1));
            type(commands.get(index));
        }
        if (interval > 0) {
            click(button("screen.quasavia.simultaneous"));
            click(widgets(EditBox.class).get(0));
            key(GLFW.GLFW_KEY_BACKSPACE);
            type(String.valueOf(interval));
        }
        click(button("screen.quasavia.save"));
        use(player, false);
        // interval × command count ticks (20 × 2 = 40 here) covers one command per interval; with
        // interval 0 there are no ticks.
        for (int tick = 0; tick < interval * commands.size(); tick++) server.m_5705_(() -> true);
    }

    /** Constructs the mod, registers its event subscribers on their buses and runs client setup, once. */
    static synchronized void start() {
        // Every test builds players through this, so the flag keeps the mod constructed and set up
        // just once per JVM.
        if (started) return;
        started = true;
        new Quasavia();
        for (Class<?> type : List.of(OrbExecution.class, QuasaviaClient.class)) {
            type.getAnnotation(Mod.EventBusSubscriber.class).bus().bus().get().register(type);
        }
        // Setup reads ORB_EDITOR, which the constructor above has registered.
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
    }

    /** A player holding a new orb, who is also the client's player. */
    static ServerPlayer player(String name, MinecraftServer server) {
        start();
        ServerPlayer player = new ServerPlayer(name, server);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Quasavia.ORB.get()));
        // Each call replaces the client's player, so the newest player is the one the screen uses.
        Minecraft.m_91087_().f_91074_ = player;
        return player;
    }

    static void use(ServerPlayer player, boolean sneaking) {
        player.m_20260_(sneaking);
        Quasavia.ORB.get().m_7203_(LEVEL, player, InteractionHand.MAIN_HAND);
    }

    static OrbEditorScreen screen() {
        // Returns null when no screen is open, which the tests check after a close.
        return (OrbEditorScreen) Minecraft.m_91087_().f_91080_;
    }

    static <T> List<T> widgets(Class<T> type) {
        return screen().m_6702_().stream().filter(type::isInstance).map(type::cast).toList();
    }

    static List<Button> buttons(String message) {
        return widgets(Button.class).stream().filter(b -> b.m_6035_().getString().equals(message)).toList();
    }

    static Button button(String message) {
        return buttons(message).get(0);
    }

    static void click(AbstractWidget widget) {
        OrbEditorScreen screen = screen();
        // A press and a release at the same point, one unit inside the widget's position.
        screen.m_6375_(widget.m_252754_() + 1, widget.m_252907_() + 1, 0);
        screen.m_6348_(widget.m_252754_() + 1, widget.m_252907_() + 1, 0);
    }

    static void type(String text) {
        // Chars go in one at a time, so a surrogate pair arrives as two chars.
        text.chars().forEach(c -> screen().m_5534_((char) c, 0));
    }

    static void key(int key) {
        screen().m_7933_(key, 0, 0);
    }

    /** A key pressed with Control and/or Shift held down. */
    static void chord(int key, boolean control, boolean shift) {
        Screen.controlDown = control;
        Screen.shiftDown = shift;
        key(key);
        // Clearing both flags keeps later keys from reading as chords.
        Screen.controlDown = Screen.shiftDown = false;
    }

    /** The strings the screen draws in one frame. */
    static List<String> drawn() {
        GuiGraphics graphics = new GuiGraphics();
        screen().m_88315_(graphics, 0, 0, 0);
        return graphics.strings;
    }
}
