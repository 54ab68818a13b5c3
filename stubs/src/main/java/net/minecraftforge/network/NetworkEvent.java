// Stand-in for Forge 47: the context a received packet is handled in.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {

    public static class Context {

        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        // The player who sent it, on the server; null on the client.
        public ServerPlayer getSender() {
            return sender;
        }
    }
}
