// Stand-in for Minecraft 1.20.1: the client: its screen, local player, HUD, sounds, textures and key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {

    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;

    private static Minecraft instance;

    // The integrated server this client plays on.
    public final MinecraftServer server;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final ForgeGui f_91065_ = new ForgeGui();
    private final SoundManager sounds = new SoundManager();
    private final TextureManager textures = new TextureManager();
    public Screen f_91080_;
    public Entity f_91074_;
    private int mouseX;
    private int mouseY;

    public Minecraft(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    // The loading overlay; none here.
    public Object m_91265_() {
        return null;
    }

    public SoundManager m_91106_() {
        return sounds;
    }

    public TextureManager m_91097_() {
        return textures;
    }

    public void m_91152_(Screen screen) {
        // Unlike the game, the old screen's removed() is not called before it is replaced.
        if (f_91080_ != null) {
            System.out.println("[screen] closed " + f_91080_.getClass().getSimpleName());
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
            System.out.println("[screen] opened " + screen.getClass().getSimpleName());
        }
    }

    public void tick() {
        // Only the END phase is posted; Forge also posts a START phase before each tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // Each tick draws a frame here, while the game renders apart from its ticks.
        render();
    }

    // One frame: the HUD, then the screen.
    public void render() {
        RenderSystem.DRAWN.clear();
        GuiGraphics graphics = new GuiGraphics();
        f_91065_.render(graphics, WIDTH, HEIGHT);
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, mouseX, mouseY, 0);
        }
    }

    public void pressKey(int key) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(key, 0, 0);
        } else {
            keyMappings.stream().filter(mapping -> mapping.m_90832_(key, 0)).forEach(KeyMapping::click);
        }
    }

    public void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ != null) {
            f_91080_.m_6375_(x, y, 0);
        }
    }
}
