// Stand-in for Minecraft 1.20.1: "draws" a finished buffer by listing its texture and bounds.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

public class BufferUploader {

    public static void m_231202_(BufferBuilder buffer) {
        RenderSystem.DRAWN.add(RenderSystem.texture + " " + buffer.bounds());
    }
}
