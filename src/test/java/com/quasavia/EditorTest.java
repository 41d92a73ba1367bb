/*
 * Drives the editor the way a player would, through Example's helpers, and then reads back what
 * the server stored on the orb with OrbData.read. Each test gets a fresh server and a player
 * holding a new orb in the main hand. Together the tests cover which uses open or close the
 * editor, how rows and pages behave, when Save is active, and what ends up stored or run.
 */
package com.quasavia;

import static com.quasavia.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import com.quasavia.client.RichTextBox;
import com.quasavia.item.OrbData;
import com.quasavia.menu.OrbEditorMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Opening the editor, editing the command list and saving, as a player does in the game. */
class EditorTest {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerPlayer player = player("Alex", server);
    /**
     * orb is the starting stack in the hand; the last test empties the hand, so afterwards the
     * server has no orb to edit.
     */
    private final ItemStack orb = player.m_21120_(InteractionHand.MAIN_HAND);

    @Test
    void sneakingUseOpensEditorWhoseSaveStoresCommandsNameAndDescription() {
        use(player, true);
        assertInstanceOf(OrbEditorMenu.class, player.f_36096_);
        // Typing right after opening lands in the first command box.
        type("say hi");
        // EditBox index 1 here is the first row's permission box, as the stored level 4 shows;
        // index 0 is the interval box.
        click(widgets(EditBox.class).get(1));
        type("4");
        click(button("screen.quasavia.add"));
        click(widgets(MultiLineEditBox.class).get(1));
        type("time set");
        // Enter puts a line break into the command, and the command is stored with the break.
        key(GLFW.GLFW_KEY_ENTER);
        type("day");
        click(widgets(RichTextBox.class).get(0));
        type("Orb");
        click(widgets(RichTextBox.class).get(1));
        type("first");
        key(GLFW.GLFW_KEY_ENTER);
        type("second");
        click(button("screen.quasavia.save"));

        assertNull(screen());
        assertNull(player.f_36096_);
        // The second row's blank permission becomes level 2.
        assertEquals(List.of(new OrbData.Entry("say hi", 4), new OrbData.Entry("time set\nday", 2)),
                OrbData.read(orb).commands());
        assertEquals("Orb", Quasavia.ORB.get().m_7626_(orb).getString());
        List<Component> tooltip = new ArrayList<>();
        Quasavia.ORB.get().m_7373_(orb, LEVEL, tooltip, null);
        assertEquals(List.of("first", "second"), tooltip.stream().map(Component::getString).toList());

        use(player, false);
        // Running uses executableCommand, so the stored break becomes a space.
        assertEquals(List.of("Alex (level 4): say hi", "Alex (level 2): time set day"), server.m_129892_().performed);
        assertNull(screen());
        // A sneaking use reopens the editor on a configured orb and runs nothing, so the count
        // stays at two.
        use(player, true);
        assertNotNull(screen());
        assertEquals(2, server.m_129892_().performed.size());
    }

    @Test
    void emptyOrbOpensEditorThatCancelAndEscapeClose() {
        use(player, false);
        assertInstanceOf(OrbEditorMenu.class, player.f_36096_);
        click(button("screen.quasavia.cancel"));
        assertNull(screen());
        assertNull(player.f_36096_);
        use(player, false);
        key(GLFW.GLFW_KEY_ESCAPE);
        assertNull(screen());
        // Neither Cancel nor Escape sends a Save, so the orb still holds no settings.
        assertNull(OrbData.read(orb));
    }

    @Test
    void invalidRowsKeepSaveInactiveAndShowTheirError() {
        use(player, true);
        Button save = button("screen.quasavia.save");
        // A new editor starts with one blank row, so Save starts inactive.
        assertTrue(drawn().contains("error.quasavia.empty_command"));
        assertFalse(save.f_93623_);
        type("say hi");
        assertTrue(drawn().contains("screen.quasavia.ready"));
        assertTrue(save.f_93623_);
        click(widgets(EditBox.class).get(1));
        type("5");
        assertTrue(drawn().contains("error.quasavia.invalid_permission"));
        assertFalse(save.f_93623_);
        // Clicking an inactive Save sends nothing: the screen stays open and no tag is written.
        click(save);
        assertNotNull(screen());
        assertNull(OrbData.read(orb));
    }

    @Test
    void addPagesOnAndRemoveDropsItsOwnRow() {
        use(player, true);
        for (int row = 1; row <= 5; row++) {
            if (row > 1) click(button("screen.quasavia.add"));
            List<MultiLineEditBox> rows = widgets(MultiLineEditBox.class);
            click(rows.get(rows.size() - 1));
            type("say " + row);
        }
        // Four rows a page: the fifth stands alone on page two.
        assertEquals(1, widgets(MultiLineEditBox.class).size());
        assertTrue(drawn().contains("2/2"));
        assertFalse(button(">").f_93623_);
        click(button("<"));
        assertEquals(4, widgets(MultiLineEditBox.class).size());
        // The second remove button on page one belongs to row 2, so "say 2" goes and four rows fit
        // on one page.
        click(buttons("−").get(1));
        assertTrue(drawn().contains("1/1"));
        click(button("screen.quasavia.save"));
        assertEquals(List.of("say 1", "say 3", "say 4", "say 5"),
                OrbData.read(orb).commands().stream().map(OrbData.Entry::command).toList());

        use(player, true);
        // One starting row plus 127 adds gives 128, the most prepare accepts, so Add turns
        // inactive there.
        for (int row = 1; row < 128; row++) click(button("screen.quasavia.add"));
        assertFalse(button("screen.quasavia.add").f_93623_);
    }

    @Test
    void sequentialModeTakesTheIntervalThatSimultaneousLocks() {
        use(player, true);
        type("say hi");
        assertFalse(widgets(EditBox.class).get(0).f_93623_);
        // Clicking the mode button, which shows the current mode, switches to sequential and
        // unlocks the interval box.
        click(button("screen.quasavia.simultaneous"));
        click(widgets(EditBox.class).get(0));
        // One backspace empties the box, so "x" stands alone and fails the whole-number check.
        key(GLFW.GLFW_KEY_BACKSPACE);
        type("x");
        assertTrue(drawn().contains("error.quasavia.invalid_interval"));
        key(GLFW.GLFW_KEY_BACKSPACE);
        type("20");
        click(button("screen.quasavia.save"));
        OrbData.Settings settings = OrbData.read(orb);
        assertEquals(OrbData.Mode.SEQUENTIAL, settings.mode());
        assertEquals(20, settings.intervalTicks());
    }

    @Test
    void serverStoresNothingOnceTheOrbLeftTheHand() {
        use(player, true);
        type("say hi");
        // With the hand emptied, the server's check fails: nothing is written, the menu is not
        // closed and the screen keeps its saving message.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        click(button("screen.quasavia.save"));
        assertTrue(drawn().contains("screen.quasavia.saving"));
        assertNull(OrbData.read(orb));
    }
}
