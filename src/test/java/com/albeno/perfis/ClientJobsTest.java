/*
 * Drives the client side of the profile menu in the test game with key presses, clicks at fixed
 * points of the 960x540 GUI, commands and rendered frames. It then checks what the menu draws,
 * which sounds and messages are printed, and what the server stores. frames moves Util.offset
 * forward before each render so timed steps advance, then reads the draw lines kept in
 * RenderSystem.DRAWN. Several tests rely on GameTest's setup leaving Dev logged in with the menu
 * already open on client.f_91080_. The last test loads a SmoothTexture from an in-memory PNG and
 * checks the mip levels recorded in TextureUtil.UPLOADED.
 */
package com.albeno.perfis;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.systems.RenderSystem;
import com.albeno.perfis.client.ClientProfile;
import com.albeno.perfis.client.PerfisKeys;
import com.albeno.perfis.client.screen.ProfileScreen;
import com.albeno.perfis.client.screen.SmoothTexture;
import com.albeno.perfis.client.screen.Textures;

import example.Example;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.Util;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClientJobsTest extends GameTest {

    // Points of the menu on the 960x540 GUI.
    private static final int EXECUTOR_X = 260, ANALISTA_X = 470, COLUMN_Y = 300;
    private static final int CONFIRM_X = 402, CANCEL_X = 560, BUTTON_Y = 324;
    /**
     * A texture shows up in a draw line by its toString, so a frame drew the dialog exactly when
     * this string appears in the joined lines.
     */
    private static final String DIALOG = Textures.DIALOG.toString();

    /**
     * The textures expected to be loaded as SmoothTexture once Dev has joined; Textures.VIGNETTE
     * is left out because the texture manager must give null for it.
     */
    private static final List<ResourceLocation> MENU_TEXTURES = List.of(
            Textures.LAYOUT, Textures.RING, Textures.DIALOG, Textures.CLIP, Textures.STAMP, Textures.FADE,
            Textures.CONFIRM, Textures.CONFIRM_HOVER, Textures.CANCEL, Textures.CANCEL_HOVER,
            Textures.TAG_EXECUTOR, Textures.TAG_ANALISTA, Textures.TAG_VIGILANTE);

    /** Renders frames 100 ms apart and tells what the last one drew. */
    private String frames(int count) {
        // Each frame first moves the clock 100 ms ahead, so frames(3) lets 300 ms pass, which is
        // enough in these tests for the dialog to open or close.
        for (int i = 0; i < count; i++) {
            Util.offset += 100;
            client.render();
        }
        // Joined with newlines so a test can search the frame with contains or count one texture
        // with split.
        return String.join("\n", RenderSystem.DRAWN);
    }

    @Test
    void syncStoresTheProfileAndOpensTheMenuLater() {
        // Escape closes the menu opened at login, and the action bar then says which key reopens
        // it.
        client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertPrinted("[action bar] Aperte ; para abrir o menu de perfis.");
        command(dev, "/perfil");
        Example.tick(5);
        // With another screen up, the menu asked for by /perfil waits: f_91080_ stays null for
        // three ticks after m_91152_(null) and holds a ProfileScreen only after the fourth.
        client.m_91152_(new Screen(Component.m_237113_("outra")) {
        });
        Example.tick(10);
        client.m_91152_(null);
        Example.tick(3);
        assertNull(client.f_91080_);
        Example.tick(1);
        assertInstanceOf(ProfileScreen.class, client.f_91080_);

        Screen menu = client.f_91080_;
        output();
        // Setting the profile by command while the menu is open updates ClientProfile but keeps
        // the same screen instance and plays no sound.
        command(dev, "/perfil definir Dev analista");
        assertEquals(Profile.ANALISTA, ClientProfile.profile());
        assertSame(menu, client.f_91080_);
        assertFalse(output().contains("[sound]"));

        client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        command(dev, "/perfil resetar Dev");
        // After a reset and the logging-out event, the client forgets the profile and no menu
        // opens within 20 ticks, unlike a reset for a player who stays connected.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        Example.tick(20);
        assertNull(client.f_91080_);
        assertNull(ClientProfile.profile());
    }

    @Test
    void theKeyOpensTheMenuAndClosesTheDialogThenTheMenu() {
        assertTrue(client.keyMappings.contains(PerfisKeys.OPEN_MENU));
        assertEquals("key.categories.perfis", PerfisKeys.OPEN_MENU.getCategory());
        Screen menu = client.f_91080_;
        // The click opens the dialog, so the first ; closes only the dialog and the same screen
        // stays; the second closes the menu; the third opens a new ProfileScreen one tick later.
        client.click(EXECUTOR_X, COLUMN_Y);
        client.pressKey(GLFW.GLFW_KEY_SEMICOLON);
        assertSame(menu, client.f_91080_);
        client.pressKey(GLFW.GLFW_KEY_SEMICOLON);
        assertNull(client.f_91080_);
        client.pressKey(GLFW.GLFW_KEY_SEMICOLON);
        Example.tick(1);
        assertInstanceOf(ProfileScreen.class, client.f_91080_);
    }

    @Test
    void theMenuTakesTheChoiceToTheServer() {
        // Before any choice the hint line asks for a click.
        assertTrue(frames(1).contains("Clique em um perfil para escolher  ·  ; fecha"));
        output();
        client.click(EXECUTOR_X, COLUMN_Y);
        assertPrinted("[sound] perfis:ui.click");
        assertTrue(frames(3).contains(DIALOG));
        client.click(CANCEL_X, BUTTON_Y);
        assertFalse(frames(3).contains(DIALOG));

        client.click(EXECUTOR_X, COLUMN_Y);
        // A click outside the dialog at (480, 100) and Escape each dismiss the dialog without
        // closing the menu.
        client.click(480, 100);
        assertFalse(frames(3).contains(DIALOG));
        client.click(EXECUTOR_X, COLUMN_Y);
        client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertFalse(frames(3).contains(DIALOG));
        assertInstanceOf(ProfileScreen.class, client.f_91080_);

        client.click(ANALISTA_X, COLUMN_Y);
        output();
        // Confirming sends the choice, which this test game stores for Dev before click returns,
        // so the assertion can follow at once.
        client.click(CONFIRM_X, BUTTON_Y);
        assertEquals(Profile.ANALISTA, profile(dev));
        assertPrinted("[sound] perfis:ui.confirmar");
        String drawn = frames(5);
        assertFalse(drawn.contains(DIALOG), drawn);
        assertTrue(drawn.contains(Textures.STAMP.toString()), drawn);
        // split with limit -1 gives one more piece than there are matches, so two FADE draws give
        // three pieces and 3 - 1 = 2.
        assertEquals(2, drawn.split(Textures.FADE.toString(), -1).length - 1, drawn);
        assertTrue(drawn.contains("Seu perfil: Analista  ·  ; fecha"), drawn);

        // Once a profile is chosen, clicking a column opens no dialog, and Escape then closes the
        // menu without the action-bar reminder.
        client.click(EXECUTOR_X, COLUMN_Y);
        assertFalse(frames(3).contains(DIALOG));
        client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.f_91080_);
        assertFalse(output().contains("[action bar]"));
    }

    @Test
    void clicksWaitForTheServersAnswer() {
        client.click(EXECUTOR_X, COLUMN_Y);
        // With Dev logged out the confirm gets no answer, so the dialog shows a waiting text.
        server.logout(dev);
        client.click(CONFIRM_X, BUTTON_Y);
        assertTrue(frames(1).contains("Aguardando o servidor..."));
        output();
        // While the answer is pending, Cancel plays no sound and the dialog stays; after 5000 ms
        // more on the clock, Cancel is taken again and plays the click sound.
        client.click(CANCEL_X, BUTTON_Y);
        assertFalse(output().contains("[sound]"));
        assertTrue(frames(1).contains(DIALOG));
        Util.offset += 5000;
        client.click(CANCEL_X, BUTTON_Y);
        assertPrinted("[sound] perfis:ui.click");
    }

    @Test
    void theDesertorVignetteCoversTheHud() {
        List<ResourceLocation> layers = client.f_91065_.overlays.stream().map(Map.Entry::getKey).toList();
        // The mod's overlay must sit directly after the vanilla vignette in the HUD overlay order.
        assertEquals(layers.indexOf(VanillaGuiOverlay.VIGNETTE.id()) + 1, layers.indexOf(PerfisMod.id("vinheta_desertor")));
        client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        // The draw line of the vignette over the whole screen: texture, then the corners 0,0 and
        // 960,540 as BufferBuilder prints its bounds.
        String vignette = Textures.VIGNETTE + " 0,0 960,540";
        command(dev, "/perfil definir Dev executor");
        assertFalse(frames(1).contains(vignette));
        command(dev, "/perfil definir Dev desertor");
        assertTrue(frames(1).contains(vignette));
    }

    @Test
    void theMenuLoadsItsTexturesOnce() {
        // m_174786_ must already give a SmoothTexture for every menu texture right after login, so
        // the textures are loaded before the menu is first drawn.
        List<AbstractTexture> loaded = MENU_TEXTURES.stream().map(location -> client.m_91097_().m_174786_(location, null)).toList();
        loaded.forEach(texture -> assertInstanceOf(SmoothTexture.class, texture));
        assertNull(client.m_91097_().m_174786_(Textures.VIGNETTE, null));
        client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        client.pressKey(GLFW.GLFW_KEY_SEMICOLON);
        Example.tick(1);
        // After closing and reopening the menu the lookups must give equal lists, element by
        // element, so reopening does not replace the loaded textures.
        assertEquals(loaded, MENU_TEXTURES.stream().map(location -> client.m_91097_().m_174786_(location, null)).toList());
    }

    @Test
    void mipLevelsHalveAndWeighColourByAlpha() throws Exception {
        // Pixels (0,0) and (1,0) are opaque red and (0,1) and (1,1) are fully transparent blue;
        // (2,0) and (3,1) are transparent red and blue, and the rest stays transparent black.
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFFFF0000);
        image.setRGB(1, 0, 0xFFFF0000);
        image.setRGB(0, 1, 0x000000FF);
        image.setRGB(1, 1, 0x000000FF);
        image.setRGB(2, 0, 0x00FF0000);
        image.setRGB(3, 1, 0x000000FF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        SmoothTexture texture = new SmoothTexture(PerfisMod.id("teste.png"));
        texture.m_6704_(location -> new ByteArrayInputStream(png.toByteArray()));

        List<NativeImage> levels = TextureUtil.UPLOADED.get(texture.m_117963_());
        // Widths halve from 64 down to 4, giving five levels.
        assertEquals(List.of(64, 32, 16, 8, 4), levels.stream().map(NativeImage::m_84982_).toList());
        // Pixels are ABGR. The level-1 pixel (0,0) averages two opaque reds with two transparent
        // blues: alpha (255+255+0+0)/4 rounds to 0x80, and colour is weighed by alpha, so the
        // blues add nothing and red stays 0xFF; a plain average would have given 0x80 red and 0x80
        // blue.
        assertEquals(0x800000FF, levels.get(1).m_84985_(0, 0));
        // In the block (2..3, 0..1) every alpha is zero, so the colours are averaged plainly: 0xFF
        // red and 0xFF blue, each divided over four pixels, round to 0x40.
        assertEquals(0x00400040, levels.get(1).m_84985_(1, 0));
    }
}
