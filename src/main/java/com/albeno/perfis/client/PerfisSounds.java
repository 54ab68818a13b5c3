/*
 * Plays the mod's two interface sounds through the client's sound manager: the click, and the
 * confirmation that ClientProfile triggers when a sync marks the profile choice as definitive.
 */
package com.albeno.perfis.client;

import com.albeno.perfis.PerfisMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;

/**
 * Efeitos sonoros da interface: {@code ui.click} e {@code ui.confirmar}
 * (escolha definitiva de perfil).
 */
public final class PerfisSounds {

    private static final SoundEvent CLICK = SoundEvent.m_262824_(PerfisMod.id("ui.click"));
    private static final SoundEvent CONFIRM = SoundEvent.m_262824_(PerfisMod.id("ui.confirmar"));

    private PerfisSounds() {
    }

    public static void playClick() {
        play(CLICK);
    }

    public static void playConfirm() {
        play(CONFIRM);
    }

    private static void play(SoundEvent sound) {
        // Both sounds go through this one path, with both float arguments fixed at 1.
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(sound, 1f, 1f));
    }
}
