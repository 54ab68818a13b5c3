package com.albeno.perfis.server;

import com.albeno.perfis.PerfisMod;
import com.albeno.perfis.Profile;
import com.albeno.perfis.config.PerfisConfig;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Forge glue: it only notices things and hands them to {@link ProfileService} or to the
 * configured commands. The rules themselves stay in one place.
 */
@Mod.EventBusSubscriber(modid = PerfisMod.MODID)
public final class ServerEvents {

    private ServerEvents() {}

    /**
     * Syncs on login. A player with no perfil yet gets the menu opened when the config asks for it,
     * otherwise a chat hint pointing to the key.
     */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Also applies perfil changes made while the player was offline, and any config edits.
        ProfileService.reconcile(player);

        boolean chosen = ProfileService.profileOf(player) != null;
        boolean openMenu = !chosen && PerfisConfig.OPEN_ON_JOIN.get();

        ProfileService.sync(player, openMenu, false);

        // With the menu forced open the hint would only point to something already on screen.
        if (!chosen && !openMenu) {
            player.m_213846_(Component.m_237110_("perfis.chat.lembrete",
                    Component.m_237117_("key.perfis.abrir")));
        }
    }

    /**
     * Reapplies the perfil's attributes to the new player and sets its health: full after a death,
     * otherwise the old player's health, capped at the new maximum.
     */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ProfileService.reconcile(player);

        // Set after reconcile, so both branches use the maximum of the current perfil.
        player.m_21153_(event.isWasDeath()
                ? player.m_21233_()
                : Math.min(event.getOriginal().m_21223_(), player.m_21233_()));
    }

    /**
     * Lowest priority, so it runs after the other listeners of this event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer victim)) {
            return;
        }

        Profile profile = ProfileService.profileOf(victim);

        // Death means nothing to a player who never chose a perfil.
        if (profile == null) {
            return;
        }

        String victimName = victim.m_36316_().getName();

        // {assassino} is left empty for the plain death commands.
        runAsConsole(victim.f_8924_, PerfisConfig.deathCommands(profile), victimName, "");

        ServerPlayer killer = killerOf(event.getSource(), victim);
        List<? extends String> onKill = PerfisConfig.killedByPlayerCommands(profile);

        // Kill commands and the log line need a real killer and at least one configured command.
        if (killer == null || onKill.isEmpty()) {
            return;
        }

        PerfisMod.LOGGER.info("{} ({}) foi morto por {}",
                victimName, profile.id(), killer.m_36316_().getName());

        runAsConsole(victim.f_8924_, onKill, victimName, killer.m_36316_().getName());
    }

    /** Runs the commands as the server console, filling in {vitima} and {assassino}. */
    private static void runAsConsole(MinecraftServer server, List<? extends String> commands,
                                     String victim, String killer) {
        CommandSourceStack console = server.m_129893_();

        for (String command : commands) {
            if (command.isBlank()) {
                continue;
            }

            // Placeholders are replaced as plain text after trimming. For example, "give
            // {assassino} diamond" with killer P1 becomes "give P1 diamond".
            server.m_129892_().m_230957_(console, command.trim()
                    .replace("{vitima}", victim)
                    .replace("{assassino}", killer));
        }
    }

    /**
     * The player who caused the damage, or else the one credited with the kill. Null when that is
     * not a real player other than the victim.
     */
    @Nullable
    private static ServerPlayer killerOf(DamageSource source, ServerPlayer victim) {
        // The direct cause of the damage is preferred. The credited entity is used only when the
        // cause is not a player.
        Entity killer = source.m_7639_() instanceof ServerPlayer attacker
                ? attacker
                : victim.m_21232_();

        // A self-kill or a FakePlayer counts as no killer, so kill commands never fire for them.
        if (!(killer instanceof ServerPlayer player) || player == victim || player instanceof FakePlayer) {
            return null;
        }

        return player;
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        ProfileCommand.register(event.getDispatcher());
    }
}
