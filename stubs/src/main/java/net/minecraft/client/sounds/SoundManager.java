// Stand-in for Minecraft 1.20.1: "plays" a sound by printing it, if its namespace's sounds.json defines it.
package net.minecraft.client.sounds;

import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

public class SoundManager {

    private static final Logger LOGGER = LogUtils.getLogger();

    public void m_120367_(SimpleSoundInstance sound) {
        ResourceLocation id = sound.sound().location();
        if (defined(id)) {
            System.out.println("[sound] " + id);
        } else {
            LOGGER.warn("Unknown sound event: {}", id);
        }
    }

    private static boolean defined(ResourceLocation id) {
        InputStream in = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + id.namespace() + "/sounds.json");
        if (in == null) {
            return false;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().has(id.path());
        } catch (IOException e) {
            return false;
        }
    }
}
