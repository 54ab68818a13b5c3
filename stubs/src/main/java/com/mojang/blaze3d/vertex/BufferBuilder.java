// Stand-in for Minecraft 1.20.1: takes vertices, keeping only the screen bounds of what they cover.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {

    private float minX, minY, maxX, maxY;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
    }

    public BufferBuilder m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector3f screen = pose.transformPosition(x, y, z, new Vector3f());
        minX = Math.min(minX, screen.x);
        minY = Math.min(minY, screen.y);
        maxX = Math.max(maxX, screen.x);
        maxY = Math.max(maxY, screen.y);
        return this;
    }

    /**
     * u and v are ignored here, while Minecraft's builder writes them into the vertex data.
     */
    public BufferBuilder m_7421_(float u, float v) {
        return this;
    }

    public void m_5752_() {
    }

    public BufferBuilder m_231175_() {
        return this;
    }

    String bounds() {
        return Math.round(minX) + "," + Math.round(minY) + " " + Math.round(maxX) + "," + Math.round(maxY);
    }
}
