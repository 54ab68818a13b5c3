// Stand-in for Minecraft 1.20.1: the players online, all who have joined with their saved state, and the user cache.
package net.minecraft.server.players;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {

    public final List<ServerPlayer> players = new ArrayList<>();
    public final Map<String, ServerPlayer> known = new HashMap<>();
    // The name and id of each player who ever joined, kept in a file across starts.
    private final Map<String, String> userCache = new HashMap<>();
    private final Path userCacheFile;

    @SuppressWarnings("unchecked")
    public PlayerList(Path userCacheFile) {
        this.userCacheFile = userCacheFile;
        try {
            if (Files.exists(userCacheFile)) {
                userCache.putAll(new Gson().fromJson(Files.readString(userCacheFile), Map.class));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
    }

    // A player who joined, in this start or an earlier one; null for a name never seen.
    public GameProfile cached(String name) {
        String id = userCache.get(name);
        return id == null ? null : new GameProfile(UUID.fromString(id), name);
    }

    public void remember(GameProfile profile) {
        userCache.put(profile.getName(), profile.getId().toString());
        try {
            Files.createDirectories(userCacheFile.toAbsolutePath().getParent());
            Files.writeString(userCacheFile, new Gson().toJson(userCache));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
