/*
 * Carries one message type, Save, from the editor to the server. save() builds it on the client,
 * encode and decode move it through a byte buffer, and handle applies it on the server thread. The
 * server stores an edit only when the sender's open menu is that same OrbEditorMenu, its hand
 * still holds an orb and OrbData.prepare accepts the edit.
 */
package com.quasavia.network;

import com.quasavia.item.OrbData;
import com.quasavia.menu.OrbEditorMenu;
import com.quasavia.text.StyledText;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Carries the editor's Save to the server, which checks it and stores it on the orb. */
public final class OrbNetwork {
    private static final String VERSION = "1";
    private static SimpleChannel channel;

    private OrbNetwork() {
    }

    public static void register() {
        // Both sides accept only the exact VERSION string, so peers that differ in it refuse each
        // other on this channel.
        channel = NetworkRegistry.newSimpleChannel(new ResourceLocation("quasavia", "main"), () -> VERSION,
                VERSION::equals, VERSION::equals);
        // Index 0 identifies Save; any further message type needs a different index.
        channel.registerMessage(0, Save.class, Save::encode, Save::decode, Save::handle);
    }

    public static void save(int containerId, List<OrbData.Input> inputs, OrbData.Mode mode, int intervalTicks,
            StyledText name, StyledText description) {
        channel.sendToServer(new Save(containerId, inputs, mode, intervalTicks, name, description));
    }

    private record Save(int containerId, List<OrbData.Input> inputs, OrbData.Mode mode, int intervalTicks,
            StyledText name, StyledText description) {
        /**
         * decode reads back in exactly this order: container id, count, each command with its
         * permission, mode, interval, name tag, description tag.
         */
        void encode(FriendlyByteBuf buffer) {
            buffer.m_130130_(containerId);
            buffer.m_130130_(inputs.size());
            for (OrbData.Input input : inputs) {
                // The caps of 32767 and 32 characters must match the ones decode reads with.
                buffer.m_130072_(input.command(), 32767);
                buffer.m_130072_(input.permission(), 32);
            }
            buffer.m_130068_(mode);
            buffer.m_130130_(intervalTicks);
            buffer.m_130079_(name.toTag());
            buffer.m_130079_(description.toTag());
        }

        static Save decode(FriendlyByteBuf buffer) {
            int containerId = buffer.m_130242_();
            List<OrbData.Input> inputs = new ArrayList<>();
            for (int count = buffer.m_130242_(); count > 0; count--) {
                inputs.add(new OrbData.Input(buffer.m_130136_(32767), buffer.m_130136_(32)));
            }
            // Java evaluates arguments left to right, which keeps these reads in encode's order.
            return new Save(containerId, inputs, buffer.m_130066_(OrbData.Mode.class), buffer.m_130242_(),
                    StyledText.fromTag(buffer.m_130260_(), 256, false), StyledText.fromTag(buffer.m_130260_(), 2048, true));
        }

        void handle(Supplier<NetworkEvent.Context> context) {
            context.get().enqueueWork(() -> {
                ServerPlayer player = context.get().getSender();
                // Only the editor this message came from, still open on an orb, takes the edit.
                if (player == null || !(player.f_36096_ instanceof OrbEditorMenu menu) || menu.f_38840_ != containerId
                        || !menu.m_6875_(player)) {
                    return;
                }
                try {
                    // The check above has just shown that the menu's hand holds an orb, so the
                    // edit lands on that stack.
                    OrbData.write(player.m_21120_(menu.hand()), OrbData.prepare(inputs, mode, intervalTicks, name, description));
                } catch (IllegalArgumentException ignored) {
                    // An edit that fails the check stores nothing; the editor still closes.
                }
                // Menus that fail the first check return above and stay open.
                player.m_6915_();
            });
            context.get().setPacketHandled(true);
        }
    }
}
