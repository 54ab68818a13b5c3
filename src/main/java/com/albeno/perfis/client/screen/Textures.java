/*
 * Builds the resource locations for the profile menu's PNGs and registers them with the game's
 * texture manager as SmoothTexture. Every location comes from gui, so each file sits under
 * textures/gui in the mod's namespace. ProfileScreen calls ensureLoaded on each init. Each
 * location in MENU is registered only when the manager does not already hold a SmoothTexture for
 * it, so repeated calls do not reload anything.
 */
package com.albeno.perfis.client.screen;

import com.albeno.perfis.PerfisMod;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

/**
 * Texturas do menu de perfis.
 */
public final class Textures {

    /**
     * For example, gui("circulo") gives textures/gui/circulo.png under PerfisMod's id.
     */
    public static final ResourceLocation LAYOUT = gui("layout");
    public static final ResourceLocation RING = gui("circulo");
    public static final ResourceLocation DIALOG = gui("dialogo");
    public static final ResourceLocation CLIP = gui("clipe");
    public static final ResourceLocation STAMP = gui("carimbo");
    public static final ResourceLocation FADE = gui("esmaecer");

    public static final ResourceLocation CONFIRM = gui("botao_confirmar");
    public static final ResourceLocation CONFIRM_HOVER = gui("botao_confirmar_hover");
    public static final ResourceLocation CANCEL = gui("botao_cancelar");
    public static final ResourceLocation CANCEL_HOVER = gui("botao_cancelar_hover");

    public static final ResourceLocation TAG_EXECUTOR = gui("tag_executor");
    public static final ResourceLocation TAG_ANALISTA = gui("tag_analista");
    public static final ResourceLocation TAG_VIGILANTE = gui("tag_vigilante");

    /** Não faz parte das texturas pré-carregadas do menu. */
    public static final ResourceLocation VIGNETTE = gui("vinheta");

    /** Precarregadas na montagem do menu, longe do frame em que o jogador espera reação. */
    private static final List<ResourceLocation> MENU = List.of(
            LAYOUT, RING, DIALOG, CLIP, STAMP, FADE,
            CONFIRM, CONFIRM_HOVER, CANCEL, CANCEL_HOVER,
            TAG_EXECUTOR, TAG_ANALISTA, TAG_VIGILANTE);

    private Textures() {
    }

    /** Registra as texturas do menu como {@link SmoothTexture}. */
    public static void ensureLoaded() {
        // Each entry goes through the single-location overload, which leaves an existing
        // SmoothTexture in place.
        for (ResourceLocation location : MENU) {
            ensureLoaded(location);
        }
    }

    public static void ensureLoaded(ResourceLocation location) {
        TextureManager textures = Minecraft.m_91087_().m_91097_();

        // A missing entry comes back as the null default and fails instanceof, just like a texture
        // of another type, so both are replaced.
        if (!(textures.m_174786_(location, null) instanceof SmoothTexture)) {
            textures.m_118495_(location, new SmoothTexture(location));
        }
    }

    private static ResourceLocation gui(String name) {
        return PerfisMod.id("textures/gui/" + name + ".png");
    }
}
