// Stand-in for Forge 47: hands the mod being loaded its own event bus (the MOD bus).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.EventBus;

public class FMLJavaModLoadingContext {

    private static FMLJavaModLoadingContext context;

    private final EventBus modEventBus;

    public FMLJavaModLoadingContext(EventBus modEventBus) {
        this.modEventBus = modEventBus;
        context = this;
    }

    public static FMLJavaModLoadingContext get() {
        return context;
    }

    public EventBus getModEventBus() {
        return modEventBus;
    }
}
