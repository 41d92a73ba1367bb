// Stand-in for Forge 47 (stubs/, not Forge): only what quasavia and its example call.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }
        /** Runs the work at once: there is only one thread. */
        public void enqueueWork(Runnable work) { work.run(); }
        /**
         * Does nothing here, unlike Forge.
         */
        public void setPacketHandled(boolean handled) {}
    }
}
