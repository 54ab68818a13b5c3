/*
 * Server-to-client message with the player's profile id and two flags; on the client the id is
 * turned back into a Profile and all three values go to ClientProfile.onSync.
 */
package com.albeno.perfis.network;

import com.albeno.perfis.Profile;
import com.albeno.perfis.client.ClientProfile;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Servidor informando ao cliente o perfil atual e pedindo para abrir o menu, se for o caso. */
public record SyncProfilePacket(String profileId, boolean openMenu, boolean justChosen) {

    public static void encode(SyncProfilePacket packet, FriendlyByteBuf buf) {
        buf.m_130072_(packet.profileId, 32);
        // The flags are written and read in the same order, openMenu then justChosen; swapping one
        // side would swap their meaning.
        buf.writeBoolean(packet.openMenu);
        buf.writeBoolean(packet.justChosen);
    }

    public static SyncProfilePacket decode(FriendlyByteBuf buf) {
        return new SyncProfilePacket(buf.m_130136_(32), buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(SyncProfilePacket packet, Supplier<NetworkEvent.Context> context) {
        // Runs only on a client dist; whatever byId returns, including null for an id it does not
        // know, is passed on unchanged.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientProfile.onSync(
                Profile.byId(packet.profileId), packet.openMenu, packet.justChosen));
    }
}
