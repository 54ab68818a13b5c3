package com.albeno.perfis.client;

import com.albeno.perfis.PerfisMod;
import com.albeno.perfis.Profile;
import com.albeno.perfis.client.screen.ProfileScreen;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Estado do perfil do jogador no cliente, recebido do servidor.
 * Guarda o perfil, dispara o som de confirmação na escolha definitiva
 * e abre o menu automaticamente quando pedido (após ~8 ticks sem tela aberta).
 */
@Mod.EventBusSubscriber(modid = PerfisMod.MODID, value = Dist.CLIENT)
public final class ClientProfile {

    private static final int OPEN_DELAY_TICKS = 8;

    @Nullable
    private static Profile profile;
    private static int openCountdown = -1;

    private ClientProfile() {
    }

    @Nullable
    public static Profile profile() {
        return profile;
    }

    /**
     * If the menu is already open, it is updated in place and no auto-open is scheduled. Otherwise
     * openMenu arms the countdown. The confirm sound plays whenever justChosen is set, whatever
     * screen is open.
     */
    public static void onSync(@Nullable Profile synced, boolean openMenu, boolean justChosen) {
        profile = synced;
        if (justChosen) {
            PerfisSounds.playConfirm();
        }
        if (Minecraft.m_91087_().f_91080_ instanceof ProfileScreen menu) {
            menu.onServerSync(justChosen);
        } else if (openMenu) {
            openCountdown = OPEN_DELAY_TICKS;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // With no player there is no world, so key presses and the countdown both wait.
        if (minecraft.f_91074_ == null) {
            return;
        }

        // "abrir menu" sempre disponível enquanto se joga (tecla padrão: ;)
        while (PerfisKeys.OPEN_MENU.m_90859_()) {
            if (minecraft.f_91080_ == null) {
                minecraft.m_91152_(new ProfileScreen());
            }
        }

        // Abertura automática programada após o sync.
        if (openCountdown >= 0 && minecraft.f_91080_ == null && minecraft.m_91265_() == null) {
            // Post-decrement: starting from 8, the screen opens on the ninth qualifying tick and
            // the counter ends at -1, so it fires once. Ticks that fail the checks above pause the
            // count without resetting it.
            if (openCountdown-- == 0) {
                minecraft.m_91152_(new ProfileScreen());
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clears state so a profile or a pending auto-open is not carried into the next server.
        profile = null;
        openCountdown = -1;
    }
}
