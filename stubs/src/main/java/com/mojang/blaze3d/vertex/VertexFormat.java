// Stand-in for Minecraft 1.20.1: a vertex layout and the shapes its vertices form.
package com.mojang.blaze3d.vertex;

public class VertexFormat {

    public enum Mode {
        TRIANGLES, QUADS
    }
}
