/*
 * Owns the mod's single network channel, registers its two message types, one per direction, and
 * offers helpers to send to one player or to the server. register has to run before any send, and
 * both sides must register the same types in the same order.
 */
package com.albeno.perfis.network;

import com.albeno.perfis.PerfisMod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class PerfisNetwork {

    /**
     * Both acceptance checks compare with equals against this string, so client and server must
     * carry the same value to connect.
     */
    private static final String PROTOCOL = "3";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            PerfisMod.id("main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    private PerfisNetwork() {
    }

    public static void register() {
        // Ids are handed out in call order, ChooseProfilePacket getting 0 and SyncProfilePacket 1;
        // reordering these calls changes the ids on the wire.
        int id = 0;
        CHANNEL.messageBuilder(ChooseProfilePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ChooseProfilePacket::encode)
                .decoder(ChooseProfilePacket::decode)
                .consumerMainThread(ChooseProfilePacket::handle)
                .add();
        CHANNEL.messageBuilder(SyncProfilePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncProfilePacket::encode)
                .decoder(SyncProfilePacket::decode)
                .consumerMainThread(SyncProfilePacket::handle)
                .add();
    }

    public static void sendTo(ServerPlayer player, Object packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }
}
