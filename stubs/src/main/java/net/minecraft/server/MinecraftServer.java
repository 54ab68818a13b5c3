// Stand-in for Minecraft 1.20.1: the integrated server: its players, commands, overworld and saved data.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {

    private final Commands commands = new Commands();
    private final PlayerList playerList;
    private final ServerLevel overworld;

    public MinecraftServer(Path world) {
        this.playerList = new PlayerList(world.resolveSibling("usercache.json"));
        this.overworld = new ServerLevel(new DimensionDataStorage(world.resolve("data")));
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands m_129892_() {
        return commands;
    }

    // The console, at permission level 4.
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, null, 4, false);
    }

    // A player who joined before comes back with the state saved when leaving, as the player data file keeps it.
    public ServerPlayer login(GameProfile profile, int permissionLevel) {
        ServerPlayer player = playerList.known.computeIfAbsent(profile.getName(), name -> new ServerPlayer(this, profile));
        player.permissionLevel = permissionLevel;
        playerList.remember(profile);
        playerList.players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(ServerPlayer player) {
        playerList.players.remove(player);
    }

    // A new player in place of the old one, after a death or not; Forge's persisted data goes with it.
    public ServerPlayer respawn(ServerPlayer old, boolean death) {
        ServerPlayer player = new ServerPlayer(this, old.m_36316_());
        player.permissionLevel = old.permissionLevel;
        player.getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted"));
        playerList.players.set(playerList.players.indexOf(old), player);
        playerList.known.put(player.m_36316_().getName(), player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, death));
        return player;
    }

    public void save() {
        overworld.m_8895_().save();
    }
}
