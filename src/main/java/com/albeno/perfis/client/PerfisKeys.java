package com.albeno.perfis.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.albeno.perfis.PerfisMod;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/** Tecla para abrir o menu de perfil. Rebindável nas opções de controles. */
@Mod.EventBusSubscriber(modid = PerfisMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class PerfisKeys {

    /**
     * Translation keys name the binding and its category. IN_GAME limits conflicts to other
     * in-game bindings.
     */
    public static final KeyMapping OPEN_MENU = new KeyMapping(
            "key.perfis.abrir",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_SEMICOLON,
            "key.categories.perfis");

    private PerfisKeys() {
    }

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // Without this registration the binding is absent from the controls screen and never
        // reports presses.
        event.register(OPEN_MENU);
    }
}
