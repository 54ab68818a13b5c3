// Stand-in for Forge 47: a server player that no person controls (a machine of another mod).
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {

    public FakePlayer(MinecraftServer server, GameProfile profile) {
        super(server, profile);
    }
}
