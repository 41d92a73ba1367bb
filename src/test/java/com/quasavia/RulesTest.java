package com.quasavia;

import static org.junit.jupiter.api.Assertions.*;

import com.quasavia.item.OrbData;
import com.quasavia.item.OrbData.Input;
import com.quasavia.item.OrbData.Mode;
import com.quasavia.text.StyledText;
import com.quasavia.text.StyledText.Format;
import com.quasavia.text.StyledText.Run;
import com.quasavia.text.TextDocument;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** The checks the jobs rest on: the orb's settings, styled text in tags, and the editable document. */
class RulesTest {
    private static final StyledText NONE = StyledText.EMPTY;

    private static void fails(String key, Executable call) {
        assertEquals("error.quasavia." + key, assertThrows(IllegalArgumentException.class, call).getMessage());
    }

    private static OrbData.Settings prepare(Mode mode, int interval, StyledText name, Input... inputs) {
        return OrbData.prepare(List.of(inputs), mode, interval, name, NONE);
    }

    @Test
    void prepareChecksCommandsPermissionsAndDefaults() {
        fails("no_commands", () -> prepare(Mode.SIMULTANEOUS, 0, NONE));
        fails("too_many_commands", () -> prepare(Mode.SIMULTANEOUS, 0, NONE,
                Collections.nCopies(129, new Input("say", "")).toArray(Input[]::new)));
        fails("empty_command", () -> prepare(Mode.SIMULTANEOUS, 0, NONE, new Input(" \r\n ", "")));
        for (String permission : List.of("5", "-1", "x", "2.5")) {
            fails("invalid_permission", () -> prepare(Mode.SIMULTANEOUS, 0, NONE, new Input("say", permission)));
        }
        OrbData.Settings settings = prepare(Mode.SIMULTANEOUS, 7, NONE, new Input("say a\n", " "), new Input("say b", " 4 "));
        assertEquals(List.of(new OrbData.Entry("say a\n", 2), new OrbData.Entry("say b", 4)), settings.commands());
        assertEquals(0, settings.intervalTicks());
        assertEquals("say a b", OrbData.executableCommand("  say a\r\nb \n"));
    }

    @Test
    void intervalIsWholeTicksOfAtLeastOne() {
        assertEquals(20, OrbData.parseInterval("20"));
        for (String interval : List.of("0", "-3", "1.5", "")) {
            fails("invalid_interval", () -> OrbData.parseInterval(interval));
        }
        fails("invalid_interval", () -> prepare(Mode.SEQUENTIAL, 0, NONE, new Input("say", "")));
    }

    @Test
    void nameIsOneLineOfAtMost256() {
        fails("invalid_text_style", () -> prepare(Mode.SIMULTANEOUS, 0, StyledText.plain("a\nb"), new Input("say", "")));
        fails("invalid_text_style", () -> prepare(Mode.SIMULTANEOUS, 0, StyledText.plain("a".repeat(257)), new Input("say", "")));
    }

    @Test
    void orbWhoseStoredSettingsFailTheCheckHoldsNone() {
        ItemStack orb = new ItemStack(null);
        OrbData.write(orb, prepare(Mode.SIMULTANEOUS, 0, NONE, new Input("say", "")));
        assertNotNull(OrbData.read(orb));
        ((ListTag) orb.m_41737_("QuasaviaOrb").m_128423_("Commands")).m_128728_(0).m_128405_("Permission", 9);
        assertNull(OrbData.read(orb));
    }

    @Test
    void styledTextSurvivesItsTagAndRejectsBadOnes() {
        StyledText text = new StyledText(List.of(new Run("red ", new Format(0xFF0000, StyledText.BOLD | StyledText.ITALIC)),
                new Run("plain\n", StyledText.DEFAULT)));
        assertEquals(text, StyledText.fromTag(text.toTag(), 10, true));
        assertThrows(IllegalArgumentException.class, () -> StyledText.fromTag(text.toTag(), 9, true));
        assertThrows(IllegalArgumentException.class, () -> StyledText.fromTag(text.toTag(), 10, false));
        assertThrows(IllegalArgumentException.class, () -> StyledText.fromTag(new CompoundTag(), 10, true));
        List<Consumer<CompoundTag>> corruptions = List.of(
                run -> run.m_128359_("Color", "red"), run -> run.m_128405_("Color", 0x1000000),
                run -> run.m_128405_("Flags", 32), run -> run.m_128359_("Text", "a\0"));
        for (Consumer<CompoundTag> corruption : corruptions) {
            CompoundTag tag = text.toTag();
            corruption.accept(((ListTag) tag.m_128423_("Runs")).m_128728_(0));
            assertThrows(IllegalArgumentException.class, () -> StyledText.fromTag(tag, 10, true));
        }
    }

    @Test
    void documentKeepsItsLimitAndSurrogatePairsWhole() {
        TextDocument document = new TextDocument(NONE, 5, false);
        document.insert("a\u00a7b\u0007c\nd😀e");
        assertEquals("abc d", document.value().text());
        // Three units of room would cut the second pair in half, so only the first goes in.
        document.select(1, 4);
        document.insert("😀😀");
        assertEquals("a😀d", document.value().text());
        document.move(2, false);
        assertEquals(1, document.cursor());
        document.move(3, false);
        document.delete(true);
        assertEquals("ad", document.value().text());
        // Styled paste drops the same characters as plain insertion.
        document.insertStyled(StyledText.plain("b\u00a7\u007f\u0007c"));
        assertEquals("abcd", document.value().text());
    }

    @Test
    void documentUndoesRedoesAndTogglesStyles() {
        TextDocument document = new TextDocument(NONE, 100, true);
        document.insert("ab");
        document.select(0, 1);
        document.toggle(StyledText.BOLD);
        document.selectAll();
        document.toggle(StyledText.BOLD);
        assertEquals(List.of(new Run("ab", new Format(-1, StyledText.BOLD))), document.value().runs());
        document.toggle(StyledText.BOLD);
        assertEquals(StyledText.plain("ab"), document.value());
        document.undo();
        document.undo();
        assertEquals(new Format(-1, StyledText.BOLD), document.value().runs().get(0).format());
        document.redo();
        document.insert("c");
        document.redo();
        assertEquals("c", document.value().text());
        document.undo();
        assertEquals(List.of(new Run("ab", new Format(-1, StyledText.BOLD))), document.value().runs());
    }
}
