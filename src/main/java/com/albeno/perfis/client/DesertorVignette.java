/*
 * Registers a full-screen HUD overlay, placed just above the vanilla vignette, that draws the
 * vignette texture only while the client-side profile is DESERTOR. The profile comes from
 * ClientProfile, so the overlay follows each server sync or logout from the next frame on.
 */
package com.albeno.perfis.client;

import com.albeno.perfis.PerfisMod;
import com.albeno.perfis.Profile;
import com.albeno.perfis.client.screen.Draw;
import com.albeno.perfis.client.screen.Textures;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A vinheta fixa do perfil Desertor, desenhada sobre a tela inteira. É só um
 * overlay — não interfere na câmera, nos controles nem no gameplay.
 */
@Mod.EventBusSubscriber(modid = PerfisMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class DesertorVignette {

    private DesertorVignette() {
    }

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAbove(VanillaGuiOverlay.VIGNETTE.id(), "vinheta_desertor",
                (ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) -> {
                    // Checked on every frame, so no profile or any other profile draws nothing.
                    if (ClientProfile.profile() != Profile.DESERTOR) {
                        return;
                    }
                    Textures.ensureLoaded(Textures.VIGNETTE);
                    // The texture is stretched over the whole scaled screen at full opacity, with
                    // no tint.
                    Draw.texture(graphics, Textures.VIGNETTE, 0, 0, width, height, 1f);
                });
    }
}
