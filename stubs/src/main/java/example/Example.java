// Stand-in for Forge 47: the example start: boots server and client, loads the mod as Forge does, runs input as chat.
// It does the launcher's part in one process (dist CLIENT, like a singleplayer world) on run/, logs one player in and
// runs each line of standard input as that player's chat command.
package example;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Example {

    private Example() {
    }

    public static void main(String[] args) throws Exception {
        // The game logs at info, whatever level the build tool that started it logs at.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        MinecraftServer server = start(Path.of("run"));
        ServerPlayer player = join(server, args.length > 0 ? args[0] : "Dev");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                server.m_129892_().m_230957_(player.m_20203_(), line.trim());
                tick(20);
            }
        }
        stop(server);
    }

    // Boots the server and the client on the run folder and loads the mod found beside META-INF/mods.toml.
    public static MinecraftServer start(Path run) throws Exception {
        MinecraftForge.EVENT_BUS = new EventBus();
        MinecraftServer server = new MinecraftServer(run.resolve("world"));
        Minecraft client = new Minecraft(server);

        ClassLoader loader = Example.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }

        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null) {
                continue;
            }
            ModLoadingContext context = new ModLoadingContext(mod.value());
            EventBus modBus = new FMLJavaModLoadingContext(new EventBus()).getModEventBus();
            Language.load(mod.value());
            modClass.getConstructor().newInstance();
            for (Class<?> subscriber : classes) {
                Mod.EventBusSubscriber subscribe = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscribe != null && subscribe.modid().equals(mod.value())
                        && List.of(subscribe.value()).contains(FMLEnvironment.dist)) {
                    (subscribe.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
                }
            }
            for (ModConfig config : context.configs) {
                config.getSpec().load(run.resolve("config").resolve(config.getFileName()));
                modBus.post(new ModConfigEvent.Loading(config));
            }
            modBus.post(new RegisterKeyMappingsEvent(client.keyMappings));
            modBus.post(new RegisterGuiOverlaysEvent(client.f_91065_.overlays));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().getDispatcher()));
        return server;
    }

    // Logs the local player in, with an offline-mode id, as the owner of a world with cheats (level 4).
    public static ServerPlayer join(MinecraftServer server, String name) {
        GameProfile profile = new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        Minecraft.m_91087_().f_91074_ = new Entity(profile.getId());
        ServerPlayer player = server.login(profile, 4);
        tick(20);
        return player;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Minecraft.m_91087_().tick();
        }
    }

    // The client logs out and the world's saved data is written.
    public static void stop(MinecraftServer server) {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        server.save();
    }
}
