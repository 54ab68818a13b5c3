/*
 * Client-to-server message that carries only the chosen profile's id; on the server the id is
 * resolved with Profile.byId and handed to ProfileService.choose for the sending player.
 */
package com.albeno.perfis.network;

import com.albeno.perfis.Profile;
import com.albeno.perfis.server.ProfileService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Jogador confirmando um perfil no menu. */
public record ChooseProfilePacket(String profileId) {

    public static void encode(ChooseProfilePacket packet, FriendlyByteBuf buf) {
        // Uses the same 32 limit as decode, so both ends agree on the accepted id length.
        buf.m_130072_(packet.profileId, 32);
    }

    public static ChooseProfilePacket decode(FriendlyByteBuf buf) {
        return new ChooseProfilePacket(buf.m_130136_(32));
    }

    public static void handle(ChooseProfilePacket packet, Supplier<NetworkEvent.Context> context) {
        ServerPlayer player = context.get().getSender();
        Profile profile = Profile.byId(packet.profileId);
        // An unknown id or a missing sender is dropped silently; no reply is sent.
        if (player != null && profile != null) {
            ProfileService.choose(player, profile);
        }
    }
}
