// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.commands;

import net.minecraft.world.entity.player.Player;

public record CommandSourceStack(Player player, int permissionLevel) {
    public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(player, level); }
}
