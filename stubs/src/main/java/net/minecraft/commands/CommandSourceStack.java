// Stand-in for Minecraft 1.20.1: who runs a command (the console or a player), at which permission level, and where its output goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {

    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.silent = silent;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public Entity m_81373_() {
        return entity;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException(() -> "Only a player can run this command");
    }

    public CommandSourceStack m_81325_(int level) {
        return new CommandSourceStack(server, entity, level, silent);
    }

    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(server, entity, permissionLevel, true);
    }

    /**
     * broadcastToAdmins is ignored; when it is true, the game also relays the message to other
     * operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        if (!silent) {
            show(message.get());
        }
    }

    public void sendFailure(Component message) {
        if (!silent) {
            // The game colours the failure red instead of adding a prefix.
            show(Component.m_237113_("Failed: ").m_7220_(message));
        }
    }

    private void show(Component message) {
        if (entity instanceof ServerPlayer player) {
            player.m_213846_(message);
        } else {
            System.out.println("[Server] " + message.getString());
        }
    }
}
