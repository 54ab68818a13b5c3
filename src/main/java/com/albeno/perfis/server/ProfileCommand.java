/*
 * Registers the /perfil command tree and a /classe alias. With no arguments it syncs the caller
 * with the menu flag set; ver reads stored profiles, while resetar and definir write them through
 * ProfileService for every matched player. Targets are game profiles, so offline players can be
 * looked up and changed too. ver for another player, resetar and definir all require permission
 * level 2, and each subcommand returns the number of targets handled.
 */
package com.albeno.perfis.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.albeno.perfis.Profile;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

/**
 * /perfil: sem argumentos, abre o menu. Com permissao 2, permite ver, definir e
 * resetar o perfil de qualquer jogador, inclusive offline.
 */
public final class ProfileCommand {

    /**
     * Error for definir when the typed word is not a known profile id; the id is inserted into the
     * translated message.
     */
    private static final DynamicCommandExceptionType UNKNOWN_PROFILE =
            new DynamicCommandExceptionType(id -> Component.m_237110_("perfis.cmd.desconhecido", id));

    /**
     * Offers every Profile id as a completion; suggestions do not restrict what can be typed,
     * which is why profileArgument still checks the word.
     */
    private static final SuggestionProvider<CommandSourceStack> PROFILE_SUGGESTIONS =
            (context, builder) -> SharedSuggestionProvider.m_82981_(
                    Arrays.stream(Profile.values()).map(Profile::id), builder);

    private ProfileCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The returned root node is kept so /classe can redirect to it: /classe alone runs
        // openMenu, and "/classe ver" behaves like "/perfil ver". ver without an argument takes
        // the game profile of the player running it and has no permission check.
        LiteralCommandNode<CommandSourceStack> root = dispatcher.register(
                Commands.m_82127_("perfil")
                        .executes(context -> openMenu(context.getSource()))
                        .then(Commands.m_82127_("ver")
                                .executes(context -> show(context.getSource(), List.of(context.getSource().m_81375_().m_36316_())))
                                .then(Commands.m_82129_("jogador", GameProfileArgument.m_94584_())
                                        .requires(source -> source.m_6761_(2))
                                        .executes(context -> show(
                                                context.getSource(),
                                                GameProfileArgument.m_94590_(context, "jogador")))))
                        .then(Commands.m_82127_("resetar")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("jogadores", GameProfileArgument.m_94584_())
                                        .executes(context -> set(
                                                context.getSource(),
                                                GameProfileArgument.m_94590_(context, "jogadores"),
                                                null))))
                        .then(Commands.m_82127_("definir")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("jogadores", GameProfileArgument.m_94584_())
                                        .then(Commands.m_82129_("perfil", StringArgumentType.word())
                                                .suggests(PROFILE_SUGGESTIONS)
                                                .executes(context -> set(
                                                        context.getSource(),
                                                        GameProfileArgument.m_94590_(context, "jogadores"),
                                                        profileArgument(context))))))
        );

        // /classe: atalho para /perfil.
        dispatcher.register(Commands.m_82127_("classe")
                .executes(context -> openMenu(context.getSource()))
                .redirect(root));
    }

    /**
     * Syncs the caller with openMenu true and justChosen false, so the menu is reopened without
     * flagging a fresh choice.
     */
    private static int openMenu(CommandSourceStack source) throws CommandSyntaxException {
        ProfileService.sync(source.m_81375_(), true, false);
        return Command.SINGLE_SUCCESS;
    }

    private static int show(CommandSourceStack source, Collection<GameProfile> targets) {
        // Reads ProfileData directly rather than online players, which is why offline targets
        // work. Each target gets its own line, using the nenhum message when nothing is stored;
        // the result is the target count, e.g. 3 for three matched players.
        ProfileData data = ProfileData.get(source.m_81377_());
        for (GameProfile target : targets) {
            Profile profile = data.get(target.getId());
            Component message = profile == null
                    ? Component.m_237110_("perfis.cmd.ver.nenhum", target.getName())
                    : Component.m_237110_("perfis.cmd.ver", target.getName(), profile.coloredName());
            source.m_288197_(() -> message, false);
        }
        return targets.size();
    }

    private static int set(CommandSourceStack source, Collection<GameProfile> targets, @Nullable Profile profile) {
        // A null profile means reset. For each target the stored value is changed first, then the
        // online list is checked by UUID: an offline target gets a note appended to the feedback,
        // an online target other than the one running the command is told in chat, and a player
        // changing their own profile only sees the feedback.
        for (GameProfile target : targets) {
            ProfileService.set(source.m_81377_(), target.getId(), profile);

            ServerPlayer online = source.m_81377_().m_6846_().m_11259_(target.getId());
            MutableComponent feedback = profile == null
                    ? Component.m_237110_("perfis.cmd.resetado", target.getName())
                    : Component.m_237110_("perfis.cmd.definido", target.getName(), profile.coloredName());
            if (online == null) {
                feedback.m_7220_(Component.m_237115_("perfis.cmd.offline"));
            } else if (online != source.m_81373_()) {
                online.m_213846_(profile == null
                        ? Component.m_237115_("perfis.chat.resetado")
                        : Component.m_237110_("perfis.chat.definido", profile.coloredName()));
            }
            // The true flag, unlike the false used in show, lets this change also be reported
            // beyond the caller, such as to other operators.
            source.m_288197_(() -> feedback, true);
        }
        return targets.size();
    }

    private static Profile profileArgument(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Reads the word typed after the players. It is resolved before set is called, so an
        // unknown id aborts the whole command before any target is changed.
        String id = StringArgumentType.getString(context, "perfil");
        Profile profile = Profile.byId(id);
        if (profile == null) {
            throw UNKNOWN_PROFILE.create(id);
        }
        return profile;
    }
}
