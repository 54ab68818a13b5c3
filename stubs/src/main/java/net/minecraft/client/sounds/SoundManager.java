// Stand-in for Minecraft 1.20.1: "plays" a sound by printing it, if its namespace's sounds.json defines it.
package net.minecraft.client.sounds;

import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

public class SoundManager {

    private static final Logger LOGGER = LogUtils.getLogger();

    // Each namespace's sounds.json, read once: the event names it defines.
    private final Map<String, Set<String>> defined = new HashMap<>();

    public void m_120367_(SimpleSoundInstance sound) {
        ResourceLocation id = sound.sound().location();
        // Pitch and volume are ignored; the event is printed, not played.
        if (defined.computeIfAbsent(id.namespace(), SoundManager::read).contains(id.path())) {
            System.out.println("[sound] " + id);
        } else {
            LOGGER.warn("Unknown sound event: {}", id);
        }
    }

    private static Set<String> read(String namespace) {
        InputStream in = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/sounds.json");
        if (in == null) {
            return Set.of();
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // One sounds.json per namespace; the game merges every pack's.
            return JsonParser.parseReader(reader).getAsJsonObject().keySet();
        } catch (IOException e) {
            return Set.of();
        }
    }
}
