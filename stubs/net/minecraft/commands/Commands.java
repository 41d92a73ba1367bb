// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

/** Does not interpret commands: prints and records each one with its player and permission level. */
public class Commands {
    public final List<String> performed = new ArrayList<>();

    /**
     * Always returns 1, while the game returns 0 when a command fails.
     */
    public int m_230957_(CommandSourceStack source, String command) {
        String line = source.player().name + " (level " + source.permissionLevel() + "): " + command;
        performed.add(line);
        System.out.println(line);
        return 1;
    }
}
