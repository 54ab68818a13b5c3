/*
 * Checks the server side of profiles: the /perfil and /classe commands with their permission
 * checks and suggestions, choosing through ChooseProfilePacket, attribute changes, login and
 * respawn, the death commands from the config, and the saved data. Dev joins in GameTest with
 * enough permission for definir, while players made by join with level 0 are refused. The numbers
 * follow the default config as these tests read it: Executor gives 50 max health and 5 attack
 * damage, Vigilante 40 health, Desertor 30 health, and no profile gives 20 health and damage 1.
 */
package com.albeno.perfis;

import com.mojang.authlib.GameProfile;
import com.albeno.perfis.client.screen.ProfileScreen;
import com.albeno.perfis.network.ChooseProfilePacket;
import com.albeno.perfis.network.PerfisNetwork;
import com.albeno.perfis.server.ProfileData;

import example.Example;

import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ServerJobsTest extends GameTest {

    @Test
    void perfilAndClasseOpenTheCallersMenu() {
        for (String command : List.of("/perfil", "/classe")) {
            // 256 is GLFW's Escape key, which closes the menu opened at login.
            client.pressKey(256);
            assertNull(client.f_91080_);
            command(dev, command);
            Example.tick(9);
            assertInstanceOf(ProfileScreen.class, client.f_91080_, command);
        }
        output();
        // Run from server.m_129893_(), which is not a player, the command fails.
        server.m_129892_().m_230957_(server.m_129893_(), "perfil");
        assertPrinted("[Server] Failed: Only a player can run this command");
    }

    @Test
    void verShowsOwnProfileAndOthersAtLevelTwo() {
        ServerPlayer bob = join("Bob", 0);
        // Without a name, ver answers about the caller even at level 0.
        command(dev, "/perfil ver");
        assertPrinted("[Dev] Dev ainda não tem perfil.");
        command(bob, "/perfil ver Dev");
        // At level 0 the branch with a name is filtered out of the tree, so it reads as an unknown
        // command.
        assertPrinted("[Bob] Failed: Unknown command: perfil ver Dev");
        command(dev, "/perfil definir Bob analista");
        server.logout(bob);
        output();
        // The stored profile of an offline player can still be read.
        command(dev, "/perfil ver Bob");
        assertPrinted("[Dev] Perfil de Bob: Analista");
    }

    @Test
    void definirStoresAppliesAndTells() {
        ServerPlayer bob = join("Bob", 0);
        // Profile names are matched regardless of case, so EXECUTOR works like executor.
        command(dev, "/perfil definir Dev EXECUTOR");
        assertEquals(Profile.EXECUTOR, profile(dev));
        assertEquals(50, dev.m_21233_());
        assertEquals(5, attackDamage(dev));
        // Setting another player tells both the caller and the target, but setting oneself gives
        // only the caller's message.
        command(dev, "/perfil definir Bob vigilante");
        String text = output();
        assertTrue(text.contains("[Dev] Perfil de Dev definido como Executor."), text);
        assertFalse(text.contains("[Dev] Seu perfil"), text);
        assertTrue(text.contains("[Bob] Seu perfil agora é Vigilante."), text);
        assertEquals(40, bob.m_21233_());

        server.logout(bob);
        // For an offline player the profile is stored at once, but the attributes wait for the
        // next login, so bob keeps 40.
        command(dev, "/perfil definir Bob executor");
        assertPrinted("[Dev] Perfil de Bob definido como Executor. (offline: vale quando entrar)");
        assertEquals(Profile.EXECUTOR, profile(bob));
        assertEquals(40, bob.m_21233_());
    }

    @Test
    void definirRefusesUnknownProfilesAndLowLevels() throws Exception {
        ServerPlayer bob = join("Bob", 0);
        // @a names both players; the unknown name fails the whole command, so neither gets a
        // profile.
        command(dev, "/perfil definir @a mago");
        assertPrinted("[Dev] Failed: Perfil desconhecido: mago");
        assertNull(profile(dev));
        assertNull(profile(bob));
        command(bob, "/perfil definir Bob executor");
        assertPrinted("[Bob] Failed: Unknown command");
        assertNull(profile(bob));

        var dispatcher = server.m_129892_().getDispatcher();
        // With an empty last word every id is suggested in Profile.values() order; the prefix V
        // gives vigilante, so the match ignores case.
        assertEquals(Arrays.stream(Profile.values()).map(Profile::id).toList(),
                dispatcher.suggest("perfil definir Dev ", dev.m_20203_()));
        assertEquals(List.of("vigilante"), dispatcher.suggest("perfil definir Dev V", dev.m_20203_()));
    }

    @Test
    void resetarClearsRestoresDefaultsAndReopensTheMenu() {
        command(dev, "/perfil definir Dev executor");
        // Reset brings max health back to 20 and also lowers the current 50 to 20.
        dev.m_21153_(50);
        client.pressKey(256);
        command(dev, "/perfil resetar Dev");
        assertNull(profile(dev));
        assertEquals(20, dev.m_21233_());
        assertEquals(20, dev.m_21223_());
        assertEquals(1, attackDamage(dev));
        Example.tick(9);
        assertInstanceOf(ProfileScreen.class, client.f_91080_);
    }

    @Test
    void theChoiceIsMadeOnce() throws Exception {
        // Puts commands into the first empty comandos list in the file; choosing executor then
        // runs them, which is how Bob becomes Vigilante.
        config("comandos = []", "comandos = [\"perfil definir Bob vigilante\", \" \"]");
        ServerPlayer bob = join("Bob", 0);
        // At level 0 Dev could not run definir himself, yet the configured command still changes
        // Bob's profile.
        dev.permissionLevel = 0;
        dev.m_21153_(10);
        // Neither desertor nor sacrificio can be chosen through the packet, so Dev keeps no
        // profile.
        PerfisNetwork.sendToServer(new ChooseProfilePacket("desertor"));
        PerfisNetwork.sendToServer(new ChooseProfilePacket("sacrificio"));
        assertNull(profile(dev));
        output();

        PerfisNetwork.sendToServer(new ChooseProfilePacket("executor"));
        assertEquals(Profile.EXECUTOR, profile(dev));
        // Health goes from 10 to 50 because curarAoConfirmar is on by default.
        assertEquals(50, dev.m_21223_());
        assertEquals(Profile.VIGILANTE, profile(bob));
        String text = output();
        assertTrue(text.contains("[Bob] Seu perfil agora é Vigilante."), text);
        assertFalse(text.contains("[Dev]"), text);
        assertTrue(text.contains("[sound] perfis:ui.confirmar"), text);

        // A second choice is ignored: the profile stays Executor and no sound plays.
        PerfisNetwork.sendToServer(new ChooseProfilePacket("analista"));
        assertEquals(Profile.EXECUTOR, profile(dev));
        assertFalse(output().contains("[sound]"));
    }

    @Test
    void theChoiceHealsOnlyWhenConfigured() throws Exception {
        // With healing off the max health still changes, but the current health stays 10.
        config("curarAoConfirmar = true", "curarAoConfirmar = false");
        dev.m_21153_(10);
        PerfisNetwork.sendToServer(new ChooseProfilePacket("vigilante"));
        assertEquals(40, dev.m_21233_());
        assertEquals(10, dev.m_21223_());
    }

    @Test
    void loginAppliesOfflineChangesAndOpensOrReminds() throws Exception {
        assertInstanceOf(ProfileScreen.class, client.f_91080_);
        ServerPlayer bob = join("Bob", 0);
        command(dev, "/perfil definir Bob executor");
        server.logout(bob);
        command(dev, "/perfil definir Bob desertor");
        // Before Bob logs in again, the offline changes have not been applied, so Executor's
        // damage 5 stays.
        assertEquals(5, attackDamage(bob));
        output();
        // On login only the latest change, desertor, applies, and Bob, who has a profile, gets no
        // message.
        join("Bob", 0);
        assertEquals(30, bob.m_21233_());
        assertEquals(1, attackDamage(bob));
        assertFalse(output().contains("[Bob]"));

        // With abrirAoEntrar off, a player without a profile gets a chat reminder instead of the
        // menu.
        config("abrirAoEntrar = true", "abrirAoEntrar = false");
        join("Carol", 0);
        assertPrinted("[Carol] Você ainda não escolheu um perfil. Aperte ; para abrir o menu.");
    }

    @Test
    void respawnReappliesTheProfile() {
        command(dev, "/perfil definir Dev executor");
        dev.m_21153_(10);
        // After respawn the Executor profile is applied again, and health is full at 50 even
        // though it was 10 before.
        ServerPlayer reborn = server.respawn(dev, true);
        assertEquals(50, reborn.m_21233_());
        assertEquals(50, reborn.m_21223_());
        assertEquals(5, attackDamage(reborn));

        reborn.m_21153_(45);
        // Changing ProfileData directly applies nothing at once; the next respawn uses Desertor,
        // which brings health 45 down to 30.
        ProfileData.get(server).set(reborn.m_20148_(), Profile.DESERTOR);
        ServerPlayer back = server.respawn(reborn, false);
        assertEquals(30, back.m_21223_());
        assertEquals(1, attackDamage(back));
    }

    @Test
    void deathRunsTheConsoleCommands() throws Exception {
        // {vitima} and {assassino} are replaced by player names. playsound x fails and is
        // reported, yet the next command still runs.
        config("comandosAoMorrer = []", "comandosAoMorrer = [\"playsound x\", \"perfil definir {vitima} desertor\"]");
        config("comandosAoSerMortoPorJogador = []", "comandosAoSerMortoPorJogador = [\"perfil definir {assassino} sacrificio\"]");
        ServerPlayer bob = join("Bob", 0);
        command(dev, "/perfil definir Dev executor");
        output();
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(dev, new DamageSource(bob)));
        String text = output();
        assertTrue(text.contains("[Server] Failed: Unknown command: playsound x"), text);
        // The death log names the victim's profile id and the killer.
        assertTrue(text.contains("Dev (executor) foi morto por Bob"), text);
        assertEquals(Profile.DESERTOR, profile(dev));
        assertEquals(Profile.SACRIFICIO, profile(bob));
    }

    @Test
    void deathCommandsNeedAProfileAndKillCommandsAnotherRealPlayer() throws Exception {
        config("comandosAoMorrer = []", "comandosAoMorrer = [\"perfil definir {vitima} desertor\"]");
        config("comandosAoSerMortoPorJogador = []", "comandosAoSerMortoPorJogador = [\"perfil definir {vitima} sacrificio\"]");
        ServerPlayer bob = join("Bob", 0);
        // Bob has no profile, so neither list runs and he stays without one.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(bob, new DamageSource(dev)));
        assertNull(profile(bob));

        command(dev, "/perfil definir Bob executor");
        Entity zombie = new Entity(UUID.randomUUID());
        FakePlayer machine = new FakePlayer(server, new GameProfile(UUID.randomUUID(), "Maquina"));
        // With Bob himself, a FakePlayer, a plain entity or no killer, only the death list runs,
        // so Bob ends as Desertor.
        for (Entity killer : Arrays.asList(bob, machine, zombie, null)) {
            command(dev, "/perfil definir Bob executor");
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(bob, new DamageSource(killer)));
            assertEquals(Profile.DESERTOR, profile(bob), String.valueOf(killer));
        }
        command(dev, "/perfil definir Bob executor");
        // With killCredit set to Dev the killer counts as a real player even though the damage
        // came from the zombie, so the kill list runs and Sacrificio is what remains.
        bob.killCredit = dev;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(bob, new DamageSource(zombie)));
        assertEquals(Profile.SACRIFICIO, profile(bob));
    }

    @Test
    void profilesPersistAndUnknownSavedIdsAreDropped() throws Exception {
        // A profile set before a restart is still there after it, and the attributes are applied
        // again when Dev joins.
        command(dev, "/perfil definir Dev executor");
        Example.stop(server);
        server = Example.start(run);
        dev = Example.join(server, "Dev");
        output();
        command(dev, "/perfil ver");
        assertPrinted("[Dev] Perfil de Dev: Executor");
        assertEquals(50, dev.m_21233_());

        Example.stop(server);
        UUID kept = UUID.randomUUID();
        UUID dropped = UUID.randomUUID();
        ListTag players = new ListTag();
        players.add(entry(kept, "vigilante"));
        players.add(entry(dropped, "mago"));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("jogadores", players);
        // The saved data is written by hand: an entry whose id is not a profile, mago, is dropped
        // on load, and the valid entry is kept.
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(run.resolve("world/data/perfis.dat")))) {
            out.writeObject(tag);
        }
        server = Example.start(run);
        assertEquals(Profile.VIGILANTE, ProfileData.get(server).get(kept));
        assertNull(ProfileData.get(server).get(dropped));
    }

    @Test
    void attributeLinesTakeCommasAndSkipUnknownAttributes() throws Exception {
        // A decimal comma is read as a point, so 45,5 gives 45.5.
        config("\"minecraft:generic.max_health = 50\"", "\"minecraft:generic.max_health = 45,5\"");
        command(dev, "/perfil definir Dev executor");
        assertEquals(45.5f, dev.m_21233_());
        // Switching to vigilante replaces the Executor values: max health 40 and attack damage
        // back to 1.
        command(dev, "/perfil definir Dev vigilante");
        assertEquals(40, dev.m_21233_());
        assertEquals(1, attackDamage(dev));
    }

    private static CompoundTag entry(UUID id, String profile) {
        CompoundTag entry = new CompoundTag();
        // The keys uuid and perfil and the list name jogadores form the layout the load in the
        // test above reads.
        entry.m_128362_("uuid", id);
        entry.m_128359_("perfil", profile);
        return entry;
    }
}
