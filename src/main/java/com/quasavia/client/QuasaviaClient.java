/*
 * On the client, ties the editor's menu type to OrbEditorScreen, so a menu the server opens
 * appears as the editor screen.
 */
package com.quasavia.client;

import com.quasavia.Quasavia;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client setup: the editor's menu type opens the editor screen. */
@Mod.EventBusSubscriber(modid = "quasavia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class QuasaviaClient {
    private QuasaviaClient() {
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork moves the binding onto the main thread after setup; ORB_EDITOR must already
        // be registered, which the mod constructor does.
        event.enqueueWork(() -> MenuScreens.m_96206_(Quasavia.ORB_EDITOR.get(), OrbEditorScreen::new));
    }
}
