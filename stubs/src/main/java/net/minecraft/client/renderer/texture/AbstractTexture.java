// Stand-in for Minecraft 1.20.1: a texture with its id and filtering flags.
package net.minecraft.client.renderer.texture;

import java.io.IOException;

import net.minecraft.server.packs.resources.ResourceManager;

public abstract class AbstractTexture {

    private static int nextId = 1;

    private final int id = nextId++;
    protected boolean f_117951_;
    protected boolean f_117952_;

    public int m_117963_() {
        return id;
    }

    public abstract void m_6704_(ResourceManager resourceManager) throws IOException;
}
