// Stand-in for Forge 47 (stubs/, not Forge): only what quasavia and its example call.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    /**
     * Shared by all players here; Minecraft counts per player.
     */
    private static int containerCounter;

    /** Opens the menu on the server and, in the same process, its registered screen on the client. */
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, player.m_150109_(), player);
        player.f_36096_ = menu;
        MenuScreens.m_96201_(menu.m_6772_(), Minecraft.m_91087_(), containerCounter, provider.m_5446_());
    }
}
