/*
 * Base for the game tests. Before each test it sends System.out into a buffer, starts the example
 * game in a new JUnit temporary folder and logs Dev in; after each test it stops the server and
 * then puts System.out back. output and assertPrinted both empty the buffer, so every check sees
 * only what was printed since the one before. The helpers run commands as a player, log players in
 * with a UUID built from the name, edit the config file in place and read a player's profile or
 * attack damage.
 */
package com.albeno.perfis;

import com.mojang.authlib.GameProfile;
import com.albeno.perfis.config.PerfisConfig;
import com.albeno.perfis.server.ProfileService;

import example.Example;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Starts the game as the example does, with Dev logged in, and keeps what it prints. */
abstract class GameTest {

    @TempDir
    Path run;
    MinecraftServer server;
    Minecraft client;
    ServerPlayer dev;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;

    @BeforeEach
    void startGame() throws Exception {
        console = System.out;
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        server = Example.start(run);
        client = Minecraft.m_91087_();
        dev = Example.join(server, "Dev");
    }

    @AfterEach
    void stopGame() {
        Example.stop(server);
        // Restored only after the stop, so whatever shutdown prints still goes to the buffer.
        System.setOut(console);
    }

    /** What was printed since the last call. */
    String output() {
        String text = printed.toString(StandardCharsets.UTF_8);
        printed.reset();
        return text;
    }

    void assertPrinted(String expected) {
        String text = output();
        assertTrue(text.contains(expected), text);
    }

    void command(ServerPlayer player, String command) {
        server.m_129892_().m_230957_(player.m_20203_(), command);
    }

    ServerPlayer join(String name, int permissionLevel) {
        // nameUUIDFromBytes gives the same UUID for the same name, so joining Bob again finds what
        // was stored for him earlier.
        return server.login(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name), permissionLevel);
    }

    /** Edits the config file and loads it again, as Forge does when the file changes. */
    void config(String from, String to) throws IOException {
        Path file = run.resolve("config/perfis-common.toml");
        // Only the first match is replaced; quote makes from literal, while to is a replacement
        // string in which $ and \ are special.
        Files.writeString(file, Files.readString(file).replaceFirst(java.util.regex.Pattern.quote(from), to));
        PerfisConfig.SPEC.load(file);
    }

    static Profile profile(ServerPlayer player) {
        return ProfileService.profileOf(player);
    }

    static double attackDamage(ServerPlayer player) {
        return player.m_21051_(Attribute.ATTACK_DAMAGE).getValue();
    }
}
