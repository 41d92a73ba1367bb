package com.quasavia.item;

import com.quasavia.text.StyledText;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/** The commands, run mode, interval, name and description an orb holds, with the one check they pass. */
public final class OrbData {
    /**
     * All settings live under this key. Renaming it makes every existing orb read as holding none.
     */
    private static final String TAG = "QuasaviaOrb";

    private OrbData() {
    }

    public enum Mode { SIMULTANEOUS, SEQUENTIAL }

    /** The command as typed; {@link #executableCommand} makes it one line when it runs. */
    public record Entry(String command, int permissionLevel) {}

    public record Input(String command, String permission) {}

    public record Settings(List<Entry> commands, Mode mode, int intervalTicks, StyledText name, StyledText description) {}

    /**
     * Surrounding whitespace is ignored, and anything but a whole number of at least 1 fails. "
     * 20" gives 20; "0", "-3", "1.5" and "" throw invalid_interval.
     */
    public static int parseInterval(String value) {
        try {
            int ticks = Integer.parseInt(value.strip());
            if (ticks >= 1) return ticks;
        } catch (NumberFormatException ignored) {
            // Falls through to the error below.
        }
        throw error("invalid_interval");
    }

    /**
     * Checks an edit as the screen shows it and as the server stores it: 1 to 128 commands, none blank,
     * permission blank (2) or 0 to 4, and the name and description within the screen's limits.
     */
    public static Settings prepare(List<Input> inputs, Mode mode, int intervalTicks, StyledText name, StyledText description) {
        // Both bounds are checked before any row, so 129 rows fail as too_many_commands even if
        // some are blank.
        if (inputs.isEmpty()) throw error("no_commands");
        if (inputs.size() > 128) throw error("too_many_commands");
        List<Entry> entries = new ArrayList<>();
        for (Input input : inputs) {
            // Blankness is judged on the runnable form, so " \r\n " fails, but the entry keeps the
            // text as typed, newlines included.
            if (executableCommand(input.command()).isEmpty()) throw error("empty_command");
            entries.add(new Entry(input.command(), permission(input.permission())));
        }
        // Simultaneous mode ignores the interval it is given, so any value passes there.
        if (mode == Mode.SEQUENTIAL && intervalTicks < 1) throw error("invalid_interval");
        // The name must be one line of at most 256 characters. The description may span lines, up
        // to 2048.
        name.validate(256, false);
        description.validate(2048, true);
        // Simultaneous mode has no interval, so it always stores 0.
        return new Settings(List.copyOf(entries), mode, mode == Mode.SEQUENTIAL ? intervalTicks : 0, name, description);
    }

    /**
     * A blank field gives level 2. Otherwise the field must hold a whole number 0 to 4 after
     * stripping, so " 4 " gives 4, while "5", "-1", "x" and "2.5" fail.
     */
    private static int permission(String value) {
        if (value.isBlank()) return 2;
        try {
            int level = Integer.parseInt(value.strip());
            if (level >= 0 && level <= 4) return level;
        } catch (NumberFormatException ignored) {
            // Falls through to the error below.
        }
        throw error("invalid_permission");
    }

    /**
     * \R matches every line break, \r\n included, and each one becomes a single space: "  say
     * a\r\nb \n" runs as "say a b".
     */
    public static String executableCommand(String command) {
        return command.replaceAll("\\R", " ").strip();
    }

    /**
     * Commands are stored in list order, which sequential mode runs in. The mode is stored by enum
     * name, which read turns back with Mode.valueOf.
     */
    public static void write(ItemStack stack, Settings settings) {
        CompoundTag tag = stack.m_41698_(TAG);
        ListTag commands = new ListTag();
        for (Entry entry : settings.commands()) {
            CompoundTag command = new CompoundTag();
            command.m_128359_("Command", entry.command());
            command.m_128405_("Permission", entry.permissionLevel());
            commands.add(command);
        }
        tag.m_128365_("Commands", commands);
        tag.m_128359_("Mode", settings.mode().name());
        tag.m_128405_("Interval", settings.intervalTicks());
        tag.m_128365_("Name", settings.name().toTag());
        tag.m_128365_("Description", settings.description().toTag());
    }

    /** The stored settings, checked again by {@link #prepare}; null when the orb holds none or they are invalid. */
    public static Settings read(ItemStack stack) {
        CompoundTag tag = stack.m_41737_(TAG);
        if (tag == null) return null;
        try {
            List<Input> inputs = new ArrayList<>();
            ListTag commands = tag.m_128437_("Commands", 10);
            for (int index = 0; index < commands.size(); index++) {
                CompoundTag command = commands.m_128728_(index);
                // The level goes back through its string form, so a stored level meets the same
                // check as an edit and a stored 9 fails.
                inputs.add(new Input(command.m_128461_("Command"), String.valueOf(command.m_128451_("Permission"))));
            }
            // Mode.valueOf throws IllegalArgumentException on an unknown name, so the catch below
            // covers it too.
            return prepare(inputs, Mode.valueOf(tag.m_128461_("Mode")), tag.m_128451_("Interval"),
                    StyledText.fromTag(tag.m_128469_("Name"), 256, false),
                    StyledText.fromTag(tag.m_128469_("Description"), 2048, true));
        } catch (IllegalArgumentException exception) {
            // Settings that fail the check make the orb act as empty, so using it opens the
            // editor.
            return null;
        }
    }

    /**
     * The message doubles as the key the screen draws, for example
     * error.quasavia.invalid_permission.
     */
    private static IllegalArgumentException error(String key) {
        return new IllegalArgumentException("error.quasavia." + key);
    }
}
