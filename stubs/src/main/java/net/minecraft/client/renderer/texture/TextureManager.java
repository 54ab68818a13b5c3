// Stand-in for Minecraft 1.20.1: registers textures and loads them from assets/<namespace>/<path> on the classpath.
package net.minecraft.client.renderer.texture;

import com.mojang.logging.LogUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;

public class TextureManager {

    private static final Logger LOGGER = LogUtils.getLogger();

    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();
    private final ResourceManager resources = location -> {
        InputStream in = TextureManager.class.getClassLoader()
                .getResourceAsStream("assets/" + location.namespace() + "/" + location.path());
        if (in == null) {
            throw new FileNotFoundException(location.toString());
        }
        return in;
    };

    public AbstractTexture m_174786_(ResourceLocation location, AbstractTexture fallback) {
        return textures.getOrDefault(location, fallback);
    }

    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        try {
            texture.m_6704_(resources);
            textures.put(location, texture);
        } catch (IOException e) {
            // A failed load stores nothing, so lookups give the fallback; the game stores its
            // missing texture instead.
            LOGGER.warn("Failed to load texture {}: {}", location, e.toString());
        }
    }
}
