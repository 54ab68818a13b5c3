package com.albeno.perfis.client.screen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.albeno.perfis.Profile;
import com.albeno.perfis.client.ClientProfile;
import com.albeno.perfis.client.PerfisKeys;
import com.albeno.perfis.client.PerfisSounds;
import com.albeno.perfis.network.ChooseProfilePacket;
import com.albeno.perfis.network.PerfisNetwork;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.lwjgl.glfw.GLFW;

/**
 * O menu de perfis: três colunas, uma por perfil. Passar o cursor sobre uma
 * coluna desenha o seu aro; clicar abre a caixa de confirmação, e a escolha
 * confirmada vai para o servidor.
 *
 * A imagem do PNG é desenhada com scale fixo; os pontos de clique usam só dados
 * trocáveis no topo da classe.
 */
public class ProfileScreen extends Screen {

    // ----- MEDIDAS (PIXELS DO PNG, INDEPENDENTES DA PROPORÇÃO DA TELA) -------

    private static final float LAYOUT_W = 1869, LAYOUT_H = 1268;

    // Aro do círculo: tamanho e altura do centro.
    private static final float RING_W = 590, RING_H = 670;
    private static final float RING_CY = 690;

    // Início e varredura do traço do aro (uma volta inteira).
    private static final float RING_START = -1.79f;
    private static final float RING_SWEEP = (float) -(Math.PI * 2);

    // Carimbo: tamanho final e centro.
    private static final float STAMP_W = 390.24002f, STAMP_H = 185.76001f;
    private static final float STAMP_CX = 1450, STAMP_CY = 228;

    // Caixa de confirmação: tamanho da textura do diálogo.
    private static final float DIALOG_TEX_W = 1056, DIALOG_TEX_H = 576;

    // Área do cartão dentro da textura do diálogo.
    private static final float CARD_X = 28, CARD_Y = 28, CARD_W = 1000, CARD_H = 520;
    // Clipe preso acima do cartão.
    private static final float CLIP_X = 74, CLIP_Y = -110, CLIP_W = 172, CLIP_H = 196;
    // Uma escala única para todas as tags; cada uma mantém as próprias medidas.
    private static final float TAG_SCALE = 1.30f, TAG_CY = 146;

    private static final float BUTTON_W = 360, BUTTON_H = 102.501915f;
    private static final float BUTTON_Y = 390;
    private static final float BUTTON_GAP = 40;
    /**
     * These center the pair on the card. Confirm starts at 28 + 480 - 360 = 148 and cancel at 28 +
     * 520 = 548, leaving 40 between 508 and 548.
     */
    private static final float CONFIRM_X = CARD_X + (CARD_W - BUTTON_GAP) / 2 - BUTTON_W;
    private static final float CANCEL_X = CARD_X + (CARD_W + BUTTON_GAP) / 2;

    private static final int PAPER_RGB = 0x00E7E1D9;
    private static final float FADE_ALPHA = 0.62f;

    /** Após enviar, o servidor deveria responder em instantes; 5s é o teto para reabrir os botões se algo se perder. */
    private static final long CONFIRM_TIMEOUT_MS = 5000;

    // ----- ZONA DE CLIQUE DE CADA COLUNA (PIXELS DO PNG) ---------------------
    // A partir daqui só dados: reposicionar um alvo é trocar números, a tela
    // não depende da arte vetorial para saber onde cair.

    private record Column(Profile profile, float x0, float y0, float x1, float y1,
                          float ringX, float ringTilt,
                          ResourceLocation tag, float tagW, float tagH) {

        /**
         * The right and bottom edges are open, so a point on a shared seam (x = 650 or 1190)
         * belongs only to the column on its right.
         */
        boolean contains(double x, double y) {
            return x >= x0 && x < x1 && y >= y0 && y < y1;
        }
    }

    // Área de clique, centro e inclinação do aro, e a tag de cada coluna.
    private static final List<Column> COLUMNS = List.of(
            new Column(Profile.EXECUTOR, 120, 345, 650, 1110, 381.5f, -5f,
                    Textures.TAG_EXECUTOR, 266f, 70f),
            new Column(Profile.ANALISTA, 650, 345, 1190, 1110, 919.5f, 4f,
                    Textures.TAG_ANALISTA, 264f, 69f),
            new Column(Profile.VIGILANTE, 1190, 345, 1730, 1110, 1458.5f, -3f,
                    Textures.TAG_VIGILANTE, 264f, 68f));

    // ----- ESTADO DA ANIMAÇÃO ------------------------------------------------

    private float appear;
    /**
     * These are indexed like COLUMNS, with one slot per column.
     */
    private final float[] ringDraw = new float[COLUMNS.size()];
    private final float[] ringAlpha = new float[COLUMNS.size()];
    private float fadeOthers, dialogFade;
    private float confirmHover, cancelHover;
    /**
     * A value of -1 means no frame has run yet, so the first dt is 0.
     */
    private long lastFrameMs = -1;

    // ----- DIÁLOGO ------------------------------------------------------------

    @Nullable
    private Column dialogColumn;
    /**
     * dialogColumn outlives this flag until the close fade ends, so the closing dialog still has a
     * tag to draw.
     */
    private boolean dialogOpen;

    /**
     * Instante em que a escolha foi enviada, ou -1. Enquanto estiver pendente
     * nenhum perfil pode ser escolhido de novo.
     */
    private long confirmSentMs = -1;

    /** Instante em que o carimbo ganhou vida, ou -1. */
    private long stampMs = -1;

    // ----- GEOMETRIA DA TELA --------------------------------------------------

    private float scale, originX, originY;

    public ProfileScreen() {
        super(Component.m_237115_("perfis.tela.titulo"));
    }

    @Override
    protected void m_7856_() {
        Textures.ensureLoaded();

        // The smaller ratio wins so the whole PNG fits both ways. For example, 960 by 540 gives
        // min(902.4/1869, 499.7/1268), which is about min(0.483, 0.394), so 0.394.
        scale = Math.min(f_96543_ * 0.94f / LAYOUT_W, (f_96544_ - 14) * 0.95f / LAYOUT_H);
        originX = (f_96543_ - LAYOUT_W * scale) / 2f;
        // Reserva espaço abaixo do layout para a dica.
        originY = (f_96544_ - 12 - LAYOUT_H * scale) / 2f;
    }

    /** Não pausa o jogo. */
    @Override
    public boolean m_7043_() {
        return false;
    }

    // ----- ESTADO VINDO DO SERVIDOR --------------------------------------------

    /** Chamado no cliente ao receber o sync; {@code justChosen} indica que foi a escolha confirmada. */
    public void onServerSync(boolean justChosen) {
        // Any sync ends the wait and closes the dialog, whether or not justChosen is set.
        confirmSentMs = -1;
        dialogOpen = false;

        // Carimbo só no momento da escolha; um sync com o estado já conhecido
        // não bate o carimbo.
        if (justChosen) {
            // The stamp waits 220 ms. renderStamp draws nothing while elapsed is negative.
            stampMs = Util.m_137550_() + 220;
        }
    }

    // ----- RENDERIZAÇÃO ----------------------------------------------------------

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Read once so animate and every draw below agree on the same profile.
        Profile locked = ClientProfile.profile();
        float dt = frameSeconds();
        animate(dt, locked, mouseX, mouseY);

        m_280273_(graphics);

        float fade = easeOut(appear);

        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        // The translation comes before the scale, so the 12-pixel slide-in is in screen units.
        pose.m_252880_(originX, originY + (1 - fade) * 12, 0);
        pose.m_85841_(scale, scale, 1);

        Draw.texture(graphics, Textures.LAYOUT, 0, 0, LAYOUT_W, LAYOUT_H, fade);

        // Com o perfil definido, as outras colunas esmaecem.
        if (locked != null) {
            for (Column column : COLUMNS) {
                if (column.profile != locked) {
                    Draw.texture(graphics, Textures.FADE,
                            column.x0, column.y0, column.x1 - column.x0, column.y1 - column.y0,
                            PAPER_RGB, FADE_ALPHA * fadeOthers * fade);
                }
            }
        }

        for (int i = 0; i < COLUMNS.size(); i++) {
            renderRing(graphics, COLUMNS.get(i), ringDraw[i], ringAlpha[i] * fade);
        }

        if (locked != null) {
            renderStamp(graphics, fade);
        }

        pose.m_85849_();

        renderHint(graphics, locked, fade);

        if (dialogColumn != null && dialogFade > 0.0f) {
            renderDialog(graphics, dialogColumn);
        }
    }

    /** Desenha só o trecho do aro que já foi percorrido. */
    private void renderRing(GuiGraphics graphics, Column column, float draw, float alpha) {
        if (alpha <= 0.0f) {
            return;
        }

        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(column.ringX, RING_CY, 0);
        // The translation to the ring center comes first, so the tilt pivots around that center.
        pose.m_252781_(Axis.f_252403_.m_252977_(column.ringTilt));

        Draw.radial(graphics, Textures.RING,
                -RING_W / 2f, -RING_H / 2f, RING_W, RING_H,
                RING_START, RING_SWEEP, easeOut(draw), alpha);

        pose.m_85849_();
    }

    private void renderStamp(GuiGraphics graphics, float fade) {
        // With no stamp time, a profile already known when the menu opened shows the stamp at full
        // size at once.
        float stamp = 1.0f;
        if (stampMs >= 0) {
            long elapsed = Util.m_137550_() - stampMs;
            if (elapsed < 0) {
                return;
            }

            // The drop takes 240 ms. Size shrinks from 1.9 to 1.0, and opacity reaches its 0.95
            // cap after one third, about 80 ms.
            stamp = Math.min(1.0f, elapsed / 240.0f);
        }

        // O carimbo começa grande e encolhe até o tamanho final enquanto aparece.
        float drop = easeOut(stamp);
        float size = Mth.m_14179_(drop, 1.9f, 1.0f);
        float w = STAMP_W * size;
        float h = STAMP_H * size;
        Draw.texture(graphics, Textures.STAMP, STAMP_CX - w / 2, STAMP_CY - h / 2, w, h,
                Math.min(1.0f, stamp * 3.0f) * 0.95f * fade);
    }

    /** Embaixo de tudo, fora do PNG. Discreta: não disputa com o menu. */
    private void renderHint(GuiGraphics graphics, @Nullable Profile locked, float fade) {
        if (fade < 0.1f) {
            return;
        }

        Component key = PerfisKeys.OPEN_MENU.m_90863_();
        Component hint;
        if (locked != null) {
            hint = Component.m_237110_("perfis.tela.dica.definido", locked.lightName(), key);
        } else if (isWaitingForServer()) {
            hint = Component.m_237115_("perfis.tela.dica.aguarde");
        } else {
            hint = Component.m_237110_("perfis.tela.dica.escolher", key);
        }

        // Logo abaixo do layout, sem passar da borda da tela.
        int y = Math.min(f_96544_ - 10, Math.round(originY + LAYOUT_H * scale) + 2);
        int half = f_96547_.m_92852_(hint) / 2 + 6;
        // At full fade the backing gets alpha 180 of 255.
        int bg = Math.round(fade * 180) << 24;
        // The box reaches 6 pixels past the text on each side.
        graphics.m_280509_(f_96543_ / 2 - half, y - 3, f_96543_ / 2 + half, y + 11, 0x00_0E0E0E | bg);
        graphics.m_280653_(f_96547_, hint, f_96543_ / 2, y,
                0x00_D8D8D8 | (Math.round(fade * 255) << 24));
    }

    private void renderDialog(GuiGraphics graphics, Column column) {
        // Escurece a tela atrás da caixa.
        float fade = easeOut(dialogFade);
        graphics.m_280509_(0, 0, f_96543_, f_96544_, Math.round(fade * 0.55f * 255) << 24);

        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();

        // The dialog grows from 94% to 100% of the layout scale.
        float popIn = Mth.m_14179_(fade, 0.94f, 1.0f);
        pose.m_252880_(centerX(), centerY(), 0);
        pose.m_85841_(scale * popIn, scale * popIn, 1);
        // This puts the texture's center at the layout center. toDialogX and toDialogY invert this
        // transform and must change with it.
        pose.m_252880_(-DIALOG_TEX_W / 2f, -DIALOG_TEX_H / 2f, 0);

        Draw.texture(graphics, Textures.DIALOG, 0, 0, DIALOG_TEX_W, DIALOG_TEX_H, fade);
        // CLIP_Y is negative, so the clip pokes above the texture's top edge.
        Draw.texture(graphics, Textures.CLIP, CLIP_X, CLIP_Y, CLIP_W, CLIP_H, fade);

        // Tag centralizada no cartão, numa escala única.
        float tagW = column.tagW * TAG_SCALE;
        float tagH = column.tagH * TAG_SCALE;
        Draw.texture(graphics, column.tag,
                CARD_X + (CARD_W - tagW) / 2f, TAG_CY - tagH / 2f, tagW, tagH, fade);

        // Enquanto o servidor não confirma, os botões ficam apagados.
        float alpha = fade * (isWaitingForServer() ? 0.55f : 1.0f);
        renderButton(graphics, CONFIRM_X, Textures.CONFIRM, Textures.CONFIRM_HOVER, confirmHover, alpha);
        renderButton(graphics, CANCEL_X, Textures.CANCEL, Textures.CANCEL_HOVER, cancelHover, alpha);

        pose.m_85849_();
    }

    /** Botão que cresce um pouco com o hover; {@code glow} aparece por cima conforme o hover. */
    private void renderButton(GuiGraphics graphics, float x, ResourceLocation base,
                              ResourceLocation glow, float hover, float alpha) {
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        // The button grows by up to 5% around its own center. Size uses eased hover, while the
        // glow alpha uses raw hover.
        float grow = 1.0f + 0.05f * easeOut(hover);
        pose.m_252880_(x + BUTTON_W / 2f, BUTTON_Y + BUTTON_H / 2f, 0);
        pose.m_85841_(grow, grow, 1);
        Draw.texture(graphics, base, -BUTTON_W / 2f, -BUTTON_H / 2f, BUTTON_W, BUTTON_H, alpha);
        Draw.texture(graphics, glow, -BUTTON_W / 2f, -BUTTON_H / 2f, BUTTON_W, BUTTON_H, alpha * hover);
        pose.m_85849_();
    }

    // ----- ANIMAÇÃO ----------------------------------------------------------------

    private void animate(float dt, @Nullable Profile locked, int mouseX, int mouseY) {
        // A full appear takes 0.28 s.
        appear = approach(appear, 1.0f, dt / 0.28f);

        boolean waiting = isWaitingForServer();
        // Hover is ignored once a profile is set, while the dialog is open, and while a choice is
        // pending.
        Column hovered = locked == null && !dialogOpen && !waiting ? columnAt(mouseX, mouseY) : null;

        for (int i = 0; i < COLUMNS.size(); i++) {
            Column column = COLUMNS.get(i);
            // With a profile set, only its ring is marked. Otherwise the marked ring is the
            // hovered one, or the dialog's column while the dialog is open or a reply is pending.
            boolean marked = locked != null
                    ? column.profile == locked
                    : column == hovered || (dialogOpen || waiting) && column == dialogColumn;

            if (marked) {
                ringAlpha[i] = approach(ringAlpha[i], 1.0f, dt / 0.10f);
                // Sem carimbo pendente, o aro do perfil definido se desenha
                // mais devagar.
                ringDraw[i] = approach(ringDraw[i], 1.0f, dt / (locked != null && stampMs < 0 ? 0.60f : 0.35f));
            } else {
                ringAlpha[i] = approach(ringAlpha[i], 0.0f, dt / 0.15f);
                // The stroke resets only after the ring has fully faded, so the next hover draws
                // it again from the start.
                if (ringAlpha[i] == 0.0f) {
                    ringDraw[i] = 0.0f;
                }
            }
        }

        fadeOthers = approach(fadeOthers, locked != null ? 1.0f : 0.0f, dt / 0.45f);

        // Abrir leva 180ms; fechar, 120ms.
        dialogFade = approach(dialogFade, dialogOpen ? 1.0f : 0.0f, dt / (dialogOpen ? 0.18f : 0.12f));

        // The column is cleared only once the close fade reaches zero.
        if (!dialogOpen && dialogFade == 0.0f) {
            dialogColumn = null;
        }

        // Hover eases out while waiting, so no button looks live.
        boolean buttonsLive = dialogOpen && !waiting;
        double dx = toDialogX(mouseX);
        double dy = toDialogY(mouseY);
        confirmHover = approach(confirmHover, buttonsLive && overButton(dx, dy, CONFIRM_X) ? 1.0f : 0.0f, dt / 0.09f);
        cancelHover = approach(cancelHover, buttonsLive && overButton(dx, dy, CANCEL_X) ? 1.0f : 0.0f, dt / 0.09f);
    }

    private float frameSeconds() {
        long now = Util.m_137550_();
        float dt = lastFrameMs < 0 ? 0 : (now - lastFrameMs) / 1000.0f;
        lastFrameMs = now;
        // Capped at 0.1 s so a stalled frame cannot jump animations to their end.
        return Math.min(dt, 0.1f);
    }

    private boolean isWaitingForServer() {
        // After 5 s with no sync the wait ends by itself and the buttons work again. confirmSentMs
        // stays set but no longer counts.
        return confirmSentMs >= 0 && Util.m_137550_() - confirmSentMs < CONFIRM_TIMEOUT_MS;
    }

    // ----- ENTRADA -------------------------------------------------------------------

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here.
        if (button != 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        if (dialogOpen) {
            if (!isWaitingForServer() && dialogColumn != null) {
                double x = toDialogX(mouseX);
                double y = toDialogY(mouseY);
                if (overButton(x, y, CONFIRM_X)) {
                    PerfisSounds.playClick();
                    confirmSentMs = Util.m_137550_();
                    // The dialog stays open until onServerSync closes it.
                    PerfisNetwork.sendToServer(new ChooseProfilePacket(dialogColumn.profile.id()));
                } else if (overButton(x, y, CANCEL_X)) {
                    PerfisSounds.playClick();
                    dialogOpen = false;
                } else if (!overCard(x, y)) {
                    // A click outside the card closes the dialog silently. A click on the card
                    // away from the buttons does nothing.
                    dialogOpen = false;
                }
            }
            // Clique por trás do modal não deve vazar para o menu abaixo.
            return true;
        }

        // Once a profile is set, clicking a column does nothing.
        if (ClientProfile.profile() == null && !isWaitingForServer()) {
            Column column = columnAt(mouseX, mouseY);
            if (column != null) {
                PerfisSounds.playClick();
                dialogColumn = column;
                dialogOpen = true;
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        boolean menuKey = PerfisKeys.OPEN_MENU.m_90832_(keyCode, scanCode);

        if (dialogOpen && !isWaitingForServer() && (keyCode == GLFW.GLFW_KEY_ESCAPE || menuKey)) {
            dialogOpen = false;
            return true;
        }

        // O atalho também fecha a tela.
        if (menuKey) {
            m_7379_();
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Fechar o menu sem escolher mostra uma dica de como reabri-lo.
     */
    @Override
    public void m_7379_() {
        super.m_7379_();

        // The reopen hint appears only when no profile is set and no choice is pending.
        if (ClientProfile.profile() == null && !isWaitingForServer() && f_96541_ != null) {
            f_96541_.f_91065_.m_93063_(
                    Component.m_237110_("perfis.tela.dica.fechou", PerfisKeys.OPEN_MENU.m_90863_()),
                    false);
        }
    }

    // ----- GEOMETRIA ------------------------------------------------------------------

    @Nullable
    private Column columnAt(double mouseX, double mouseY) {
        // This inverts the layout transform. It does not undo the 12-pixel appear slide.
        double x = (mouseX - originX) / scale;
        double y = (mouseY - originY) / scale;
        for (Column column : COLUMNS) {
            if (column.contains(x, y)) {
                return column;
            }
        }
        return null;
    }

    private float centerX() {
        return originX + LAYOUT_W * scale / 2f;
    }

    private float centerY() {
        return originY + LAYOUT_H * scale / 2f;
    }

    private double toDialogX(double mouseX) {
        // This inverts the dialog transform at its settled size, without the 94% pop-in factor.
        return (mouseX - centerX()) / scale + DIALOG_TEX_W / 2.0;
    }

    private double toDialogY(double mouseY) {
        return (mouseY - centerY()) / scale + DIALOG_TEX_H / 2.0;
    }

    /**
     * For confirm the hit area runs from x 173.2 to 482.8 and from y 402.3 to 480.2.
     */
    private static boolean overButton(double dx, double dy, float buttonX) {
        // Área de clique um pouco menor que a textura do botão.
        return dx >= buttonX + BUTTON_W * 0.07f && dx <= buttonX + BUTTON_W * 0.93f
                && dy >= BUTTON_Y + BUTTON_H * 0.12f && dy <= BUTTON_Y + BUTTON_H * 0.88f;
    }

    private static boolean overCard(double dx, double dy) {
        // Edges are inclusive, covering 28 to 1028 by 28 to 548.
        return dx >= CARD_X && dx <= CARD_X + CARD_W && dy >= CARD_Y && dy <= CARD_Y + CARD_H;
    }

    private static float approach(float from, float to, float step) {
        // Moves at most step toward the target and never overshoots it.
        return from < to ? Math.min(to, from + step) : Math.max(to, from - step);
    }

    private static float easeOut(float t) {
        // Cubic ease-out. For example, easeOut(0.5) = 1 - 0.125 = 0.875.
        float inv = 1.0f - t;
        return 1.0f - inv * inv * inv;
    }
}
