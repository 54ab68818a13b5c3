/*
 * Provides textured drawing for the profile screens: a plain quad, and a pie-slice fill for radial
 * progress. Both paths set the texture, tint and blending in begin. They push vertices through the
 * current pose matrix so that GuiGraphics transforms apply. Each call uploads its own vertices at
 * once, and end then resets the tint to white and turns blending off.
 */
package com.albeno.perfis.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/**
 * Primitivas de desenho da interface. A cor na tela vem de multiplicar a textura
 * por {@code ShaderColor}.
 */
public final class Draw {

    /** Triângulos da fan de um wedge a 360°. */
    private static final int FULL_CIRCLE_SEGMENTS = 96;

    private Draw() {
    }

    /** Desenha {@code texture} no retângulo, a {@code alpha} (0..1). */
    public static void texture(GuiGraphics graphics, ResourceLocation texture,
                               float x, float y, float w, float h, float alpha) {
        // White leaves the texture's colours unchanged, so only alpha takes effect.
        texture(graphics, texture, x, y, w, h, 0xFFFFFF, alpha);
    }

    /** Como {@link #texture}, mas multiplicada pela cor {@code rgb}. */
    public static void texture(GuiGraphics graphics, ResourceLocation texture,
                               float x, float y, float w, float h, int rgb, float alpha) {
        // A near-invisible alpha skips the draw and every state change.
        if (alpha <= 0.002f) {
            return;
        }
        begin(texture, rgb, alpha);

        Matrix4f pose = graphics.m_280168_().m_85850_().m_252922_();
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // The corners run top-left, bottom-left, bottom-right, top-right, with matching UVs from 0
        // to 1, so the texture is mapped unflipped.
        buffer.m_252986_(pose, x, y, 0).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(pose, x, y + h, 0).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(pose, x + w, y + h, 0).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(pose, x + w, y, 0).m_7421_(1, 0).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());

        end();
    }

    /**
     * Desenha uma fatia circular de {@code startAngle} a {@code startAngle+sweep}
     * (em radianos, 0 = leste, sentido horário na tela) mostrando
     * {@code progress} (0..1) da sweep. Textura esticada na caixa do disco.
     */
    static void radial(GuiGraphics graphics, ResourceLocation texture,
                       float x, float y, float w, float h,
                       float startAngle, float sweep, float progress, float alpha) {
        // A nearly full slice is drawn as the whole rectangle instead of as a fan, and a
        // near-empty slice draws nothing.
        if (progress >= 0.999f) {
            texture(graphics, texture, x, y, w, h, alpha);
            return;
        }
        if (progress <= 0.001f || alpha <= 0.002f) {
            return;
        }
        begin(texture, 0xFFFFFF, alpha);

        Matrix4f pose = graphics.m_280168_().m_85850_().m_252922_();
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85817_);

        // The segment count grows with progress, from 96 for a full circle, and is never below 2.
        int segments = Math.max(2, Mth.m_14167_(FULL_CIRCLE_SEGMENTS * progress));
        float prevU = 0f;
        float prevV = 0f;
        // Each step after the first adds one triangle: the centre, the previous edge point and the
        // current edge point. Because i reaches segments inclusive, the last angle is exactly
        // startAngle + sweep * progress.
        for (int i = 0; i <= segments; i++) {
            float angle = startAngle + sweep * progress * i / segments;
            float cos = Mth.m_14089_(angle);
            float sin = Mth.m_14031_(angle);
            // projeta o raio até a borda da caixa do disco
            float reach = 0.5f / Math.max(Math.abs(cos), Math.abs(sin));
            // Dividing by the larger of |cos| and |sin| pushes the point out to the square's edge
            // rather than to the inscribed circle. At 45°, reach is about 0.707, so u = v = 1, the
            // corner.
            float u = 0.5f + cos * reach;
            float v = 0.5f + sin * reach;
            if (i > 0) {
                fanVertex(buffer, pose, x, y, w, h, 0.5f, 0.5f);
                fanVertex(buffer, pose, x, y, w, h, prevU, prevV);
                fanVertex(buffer, pose, x, y, w, h, u, v);
            }
            prevU = u;
            prevV = v;
        }

        // The triangle winding depends on the sign of sweep, so culling is turned off only for
        // this upload and then turned back on.
        RenderSystem.disableCull();
        BufferUploader.m_231202_(buffer.m_231175_());
        RenderSystem.enableCull();

        end();
    }

    private static void fanVertex(BufferBuilder buffer, Matrix4f pose,
                                  float x, float y, float w, float h, float u, float v) {
        // u and v also serve as the fraction of the box, so the texture is stretched over the
        // slice's bounding box.
        buffer.m_252986_(pose, x + u * w, y + v * h, 0).m_7421_(u, v).m_5752_();
    }

    private static void begin(ResourceLocation texture, int rgb, float alpha) {
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShader(GameRenderer::m_172817_);
        // Splits rgb into 0..1 channels; for example, 0xAD2D12 gives about 0.68, 0.18 and 0.07.
        RenderSystem.setShaderColor(
                ((rgb >> 16) & 0xFF) / 255f,
                ((rgb >> 8) & 0xFF) / 255f,
                (rgb & 0xFF) / 255f,
                alpha);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }

    private static void end() {
        // Resetting the tint keeps later GUI drawing from being coloured by this call.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.disableBlend();
    }
}
