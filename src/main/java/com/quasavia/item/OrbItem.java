/*
 * Decides what using an orb does and how it shows. Every path starts from OrbData.read, so an orb
 * whose tag fails the check is treated as holding nothing. On the server, a use either opens the
 * editor menu for the hand that was used or passes the settings to OrbExecution.start. The display
 * name and tooltip come from the same read, so a failing tag shows the default name and no
 * description.
 */
package com.quasavia.item;

import com.quasavia.OrbExecution;
import com.quasavia.menu.OrbEditorMenu;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Runs its commands when used; sneaking, or holding no commands yet, opens the editor instead. */
public final class OrbItem extends Item {
    public OrbItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Work happens only when f_46443_ is false and the player is a ServerPlayer; otherwise the
        // stack is just returned below.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            OrbData.Settings settings = OrbData.read(stack);
            if (player.m_6144_() || settings == null) {
                // The menu records this hand, so its later checks and the saved edit both go to
                // the same hand.
                NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                        (id, inventory, owner) -> new OrbEditorMenu(id, hand), Component.m_237115_("screen.quasavia.title")));
            } else {
                OrbExecution.start(serverPlayer, settings);
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        OrbData.Settings settings = OrbData.read(stack);
        // White is inherited, as in the screen's name box.
        return settings == null || settings.name().length() == 0 ? super.m_7626_(stack) : settings.name().component(0xFFFFFF);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        OrbData.Settings settings = OrbData.read(stack);
        if (settings != null && settings.description().length() > 0) {
            tooltip.addAll(settings.description().lines(0xAAAAAA));
        }
    }
}
