// Stand-in for Forge 47: the game's event bus (the FORGE bus).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;

public class MinecraftForge {

    public static EventBus EVENT_BUS = new EventBus();
}
