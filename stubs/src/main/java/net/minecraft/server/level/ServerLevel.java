// Stand-in for Minecraft 1.20.1: a level of the server; here only its saved data.
package net.minecraft.server.level;

import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel {

    private final DimensionDataStorage storage;

    public ServerLevel(DimensionDataStorage storage) {
        this.storage = storage;
    }

    public DimensionDataStorage m_8895_() {
        return storage;
    }
}
