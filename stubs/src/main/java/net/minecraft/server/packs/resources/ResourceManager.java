// Stand-in for Minecraft 1.20.1: opens a resource by its location.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {

    InputStream m_215595_(ResourceLocation location) throws IOException;
}
