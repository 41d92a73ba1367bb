/*
 * Registers the orb item and the editor's menu type in two deferred registers, which the
 * constructor attaches to the mod event bus before it sets up the network channel. ORB and
 * ORB_EDITOR are suppliers, so other code reads them through get() once registration has run.
 */
package com.quasavia;

import com.quasavia.item.OrbItem;
import com.quasavia.menu.OrbEditorMenu;
import com.quasavia.network.OrbNetwork;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod Forge constructs: registers the orb, the editor's menu type and the network channel. */
@Mod("quasavia")
public final class Quasavia {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "quasavia");
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "quasavia");
    public static final RegistryObject<OrbItem> ORB = ITEMS.register("orb", () -> new OrbItem(new Item.Properties().m_41487_(1)));
    // The client's menu needs no hand: only the server's checks it.
    public static final RegistryObject<MenuType<OrbEditorMenu>> ORB_EDITOR = MENUS.register("orb_editor",
            () -> IForgeMenuType.create((id, inventory, data) -> new OrbEditorMenu(id, InteractionHand.MAIN_HAND)));

    public Quasavia() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        MENUS.register(bus);
        // OrbNetwork.save sends on the channel this call creates, so register must run before any
        // save.
        OrbNetwork.register();
    }
}
