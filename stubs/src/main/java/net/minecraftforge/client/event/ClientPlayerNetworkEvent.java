// Stand-in for Forge 47: the client's connection to a server.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {

    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
