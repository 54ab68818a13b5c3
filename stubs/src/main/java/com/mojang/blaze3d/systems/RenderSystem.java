// Stand-in for Minecraft 1.20.1: no renderer; render state calls are accepted, and what a frame draws is listed.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {

    // One line a draw in the current frame: a texture with its screen bounds, or a text.
    public static final List<String> DRAWN = new ArrayList<>();
    public static ResourceLocation texture;

    public static void setShaderTexture(int unit, ResourceLocation location) {
        texture = location;
    }

    public static void setShader(Supplier<?> shader) {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static boolean isOnRenderThreadOrInit() {
        return true;
    }

    public static void recordRenderCall(Runnable call) {
        call.run();
    }
}
