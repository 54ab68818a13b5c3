// Stand-in for Minecraft 1.20.1: players by name (online or who joined before, in any start), @s or @a.
package net.minecraft.commands.arguments;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class GameProfileArgument implements ArgumentType<String> {

    public static GameProfileArgument m_94584_() {
        return new GameProfileArgument();
    }

    public static Collection<GameProfile> m_94590_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String text = context.getArgument(name, String.class);
        PlayerList players = context.getSource().m_81377_().m_6846_();
        // Only @s, @a and plain names are read here; the game's argument also takes @p, @r and
        // selector options in brackets.
        List<GameProfile> found = text.equals("@s") ? List.of(context.getSource().m_81375_().m_36316_())
                : text.equals("@a") ? players.players.stream().map(ServerPlayer::m_36316_).toList()
                : Stream.ofNullable(players.cached(text)).toList();
        if (found.isEmpty()) {
            throw new CommandSyntaxException(() -> "No player found: " + text);
        }
        return found;
    }

    @Override
    public String parse(String word) {
        return word;
    }
}
