/*
 * Tests styling of the name and description through the screen: the format view's bold, colour and
 * undo buttons on a selected span of the name, and the description box's keys, wrapping and styled
 * paste. Each test opens the editor with the valid command "say hi", so Save can store the result,
 * and then reads the styled runs back from the orb.
 */
package com.quasavia;

import static com.quasavia.Example.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.quasavia.client.RichTextBox;
import com.quasavia.item.OrbData;
import com.quasavia.text.StyledText;
import com.quasavia.text.StyledText.Format;
import com.quasavia.text.StyledText.Run;

import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The formatting view and the rich text boxes of the name and description. */
class FormattingTest {
    private final ServerPlayer player = player("Kim", new MinecraftServer());
    private final ItemStack orb = player.m_21120_(InteractionHand.MAIN_HAND);

    @BeforeEach
    void openEditor() {
        use(player, true);
        type("say hi");
    }

    @Test
    void formatViewStylesAndColoursTheSelectedName() {
        RichTextBox name = widgets(RichTextBox.class).get(0);
        click(name);
        type("Hello world");
        // Enter adds no break to the one-line name, as the saved "Hello world" shows.
        key(GLFW_KEY_ENTER);
        int x = name.m_252754_() + 4, y = name.m_252907_() + 5;
        // With characters 6 units wide from x, x + 37 falls inside "w" and x + 66 ends after "d",
        // so the drag selects "world".
        screen().m_6375_(x + 6 * 6 + 1, y, 0);
        screen().m_7979_(x + 6 * 11, y, 0, 0, 0);
        screen().m_6348_(x + 6 * 11, y, 0);
        click(button("screen.quasavia.format"));
        click(button("B"));
        click(buttons("■").get(4));
        EditBox hex = widgets(EditBox.class).get(0);
        click(hex);
        for (int i = 0; i < 7; i++) key(GLFW_KEY_BACKSPACE);
        type("#12");
        click(button("screen.quasavia.apply_color"));
        // "#12" is rejected and changes nothing; adding "3456" then applies "#123456".
        assertTrue(drawn().contains("screen.quasavia.invalid_color"));
        click(hex);
        type("3456");
        click(button("screen.quasavia.apply_color"));
        click(button("↶"));
        click(button("↶"));
        // Two undos remove the hex colour and the swatch, and one redo restores the swatch,
        // leaving bold with 0xAA0000 from the fifth swatch.
        click(button("↷"));
        key(GLFW_KEY_ESCAPE);
        click(button("screen.quasavia.save"));
        assertEquals(List.of(new Run("Hello ", StyledText.DEFAULT), new Run("world", new Format(0xAA0000, StyledText.BOLD))),
                OrbData.read(orb).name().runs());
    }

    @Test
    void richTextBoxEditsWithKeysAndPastesItsOwnCopyWithStyles() {
        click(widgets(RichTextBox.class).get(1));
        type("ab");
        chord(GLFW_KEY_B, true, false);
        type("cd");
        // Control and Shift select the word back to its start.
        chord(GLFW_KEY_LEFT, true, true);
        chord(GLFW_KEY_C, true, false);
        key(GLFW_KEY_HOME);
        // The copied "abcd" is pasted at the start with its bold "cd"; the undo and redo after it
        // cancel out.
        chord(GLFW_KEY_V, true, false);
        chord(GLFW_KEY_Z, true, false);
        chord(GLFW_KEY_Y, true, false);
        key(GLFW_KEY_END);
        key(GLFW_KEY_ENTER);
        type("x".repeat(75));
        // 71 characters fit on a line of the description box, so the last four wrap.
        key(GLFW_KEY_HOME);
        type("|");
        // "|" sits at column 1 of the wrapped tail, so moving up keeps column 1 and "^" lands
        // after the first x.
        key(GLFW_KEY_UP);
        type("^");
        chord(GLFW_KEY_A, true, false);
        chord(GLFW_KEY_X, true, false);
        // After the cut the description is empty, which is still valid, so the status reads ready
        // before the paste brings it back.
        assertTrue(drawn().contains("screen.quasavia.ready"));
        chord(GLFW_KEY_V, true, false);
        click(button("screen.quasavia.save"));
        StyledText description = OrbData.read(orb).description();
        assertEquals("abcdabcd\nx^" + "x".repeat(70) + "|xxxx", description.text());
        Run plain = new Run("ab", StyledText.DEFAULT), bold = new Run("cd", new Format(-1, StyledText.BOLD));
        assertEquals(List.of(plain, bold, plain, bold), description.slice(0, 8).runs());
    }
}
