/*
 * Server-wide SavedData holding a UUID to Profile map: get fetches it from the overworld's data
 * storage under the name perfis, set changes the map and marks it dirty, and load and the save
 * override convert the map to and from a list of uuid and perfil entries.
 */
package com.albeno.perfis.server;

import com.albeno.perfis.Profile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Perfis dos jogadores, persistidos por UUID em data/perfis.dat.
 *
 * Quem nunca escolheu (ou foi resetado) simplesmente nao esta no mapa; nao ha
 * um estado "nenhum" gravado.
 */
public class ProfileData extends SavedData {

    private final Map<UUID, Profile> profiles = new HashMap<>();

    public static ProfileData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(ProfileData::load, ProfileData::new, "perfis");
    }

    @Nullable
    public Profile get(UUID player) {
        return profiles.get(player);
    }

    public void set(UUID player, @Nullable Profile profile) {
        // Marks dirty only on a real change: setting the same profile again returns it from put,
        // and resetting an absent player returns null from remove, so neither case schedules a
        // save.
        Profile previous = profile == null ? profiles.remove(player) : profiles.put(player, profile);
        if (previous != profile) {
            m_77762_();
        }
    }

    private static ProfileData load(CompoundTag tag) {
        ProfileData data = new ProfileData();
        // 10 = tipo CompoundTag
        ListTag players = tag.m_128437_("jogadores", 10);
        // Entries with an unknown profile id or no uuid are skipped, so they are absent from the
        // file after the next save.
        for (int i = 0; i < players.size(); i++) {
            CompoundTag entry = players.m_128728_(i);
            Profile profile = Profile.byId(entry.m_128461_("perfil"));
            if (profile != null && entry.m_128403_("uuid")) {
                data.profiles.put(entry.m_128342_("uuid"), profile);
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // One compound per player, written in HashMap iteration order; load does not depend on
        // that order.
        ListTag players = new ListTag();
        profiles.forEach((uuid, profile) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("uuid", uuid);
            entry.m_128359_("perfil", profile.id());
            players.add(entry);
        });
        tag.m_128365_("jogadores", players);
        return tag;
    }
}
