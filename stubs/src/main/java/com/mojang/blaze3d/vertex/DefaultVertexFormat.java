// Stand-in for Minecraft 1.20.1: the vertex layouts the mod draws with.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {

    public static final VertexFormat f_85817_ = new VertexFormat();
}
