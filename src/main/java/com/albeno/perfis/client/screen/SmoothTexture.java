package com.albeno.perfis.client.screen;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Textura dos PNGs sem ruído quando a GUI roda abaixo da escala nativa.
 *
 * Os PNGs são grandes e a GUI os desenha reduzidos. Sem os níveis
 * intermediários de mipmap, a GPU salta pixels e o aro/texto tremem.
 *
 * @see Textures
 */
public class SmoothTexture extends AbstractTexture {

    /** Até 1/16 do tamanho original. */
    private static final int MAX_MIP_LEVEL = 4;

    private final ResourceLocation location;

    public SmoothTexture(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public void m_6704_(ResourceManager resourceManager) throws IOException {
        NativeImage image;
        try (InputStream in = resourceManager.m_215595_(location)) {
            image = NativeImage.m_85048_(NativeImage.Format.RGBA, in);
        }

        NativeImage[] levels = buildMipChain(image);

        // O PNG é lido e a cadeia de mips é calculada aqui; só o envio ao
        // OpenGL precisa da thread de render.
        if (RenderSystem.isOnRenderThreadOrInit()) {
            // The levels array is fully built before this point, so the deferred call only uploads
            // it.
            upload(levels);
        } else {
            RenderSystem.recordRenderCall(() -> upload(levels));
        }
    }

    private void upload(NativeImage[] levels) {
        int maxLevel = levels.length - 1;
        this.f_117951_ = true;
        // True only when the chain holds more than the base image.
        this.f_117952_ = maxLevel > 0;

        TextureUtil.prepareImage(m_117963_(), maxLevel, levels[0].m_84982_(), levels[0].m_85084_());

        for (int level = 0; level <= maxLevel; level++) {
            NativeImage image = levels[level];
            image.m_85013_(level, 0, 0, 0, 0, image.m_84982_(), image.m_85084_(),
                    true, true, this.f_117952_, true);
        }
    }

    private static NativeImage[] buildMipChain(NativeImage base) {
        int levels = 0;
        // Stops at four levels or when halving would reach 0. For example, 1869x1268 gives
        // 934x634, 467x317, 233x158 and 116x79.
        while (levels < MAX_MIP_LEVEL
                && base.m_84982_() >> (levels + 1) > 0
                && base.m_85084_() >> (levels + 1) > 0) {
            levels++;
        }

        NativeImage[] chain = new NativeImage[levels + 1];
        chain[0] = base;

        for (int level = 1; level <= levels; level++) {
            NativeImage source = chain[level - 1];
            // Halving rounds down, so an odd last row or column is dropped and x*2+1 stays inside
            // the source.
            NativeImage target = new NativeImage(source.m_84982_() >> 1, source.m_85084_() >> 1, false);

            for (int y = 0; y < target.m_85084_(); y++) {
                for (int x = 0; x < target.m_84982_(); x++) {
                    target.m_84988_(x, y, average(
                            source.m_84985_(x * 2, y * 2),
                            source.m_84985_(x * 2 + 1, y * 2),
                            source.m_84985_(x * 2, y * 2 + 1),
                            source.m_84985_(x * 2 + 1, y * 2 + 1)));
                }
            }

            chain[level] = target;
        }

        return chain;
    }

    /**
     * Média dos quatro pixels, com as cores ponderadas pelo alpha: pixels
     * invisíveis não sujam a cor da borda.
     */
    private static int average(int first, int second, int third, int fourth) {
        int firstAlpha = first >>> 24;
        int secondAlpha = second >>> 24;
        int thirdAlpha = third >>> 24;
        int fourthAlpha = fourth >>> 24;

        int totalAlpha = firstAlpha + secondAlpha + thirdAlpha + fourthAlpha;
        // The +2 rounds the alpha mean to nearest.
        int result = ((totalAlpha + 2) / 4) << 24;

        for (int shift = 0; shift <= 16; shift += 8) {
            int a = first >> shift & 0xFF;
            int b = second >> shift & 0xFF;
            int c = third >> shift & 0xFF;
            int d = fourth >> shift & 0xFF;

            // For example, two opaque red pixels and two transparent ones give alpha 128 and red
            // 255, not 128. With all four transparent, a plain mean is used.
            int channel = totalAlpha == 0
                    ? (a + b + c + d + 2) / 4
                    : (a * firstAlpha + b * secondAlpha + c * thirdAlpha + d * fourthAlpha + totalAlpha / 2) / totalAlpha;

            result |= channel << shift;
        }

        return result;
    }
}
