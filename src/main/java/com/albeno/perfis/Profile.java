package com.albeno.perfis;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Os perfis do jogador, cada um com nome e cores próprios. {@link #DESERTOR} e
 * {@link #SACRIFICIO} não podem ser escolhidos.
 */
public enum Profile {
    /**
     * Arguments are id, display name, main colour, lighter colour and whether a player may pick
     * it. byId ignores case, so no two ids may differ only by case.
     */
    EXECUTOR("executor", "Executor", 0xAD2D12, 0xFF7A5C, true),
    ANALISTA("analista", "Analista", 0x367DDE, 0x7DB5FF, true),
    VIGILANTE("vigilante", "Vigilante", 0x4B7D20, 0x9BD46A, true),
    DESERTOR("desertor", "Desertor", 0x8E1414, 0xFF5050, false),
    SACRIFICIO("sacrificio", "Sacrifício", 0x5B2A86, 0xC08CFF, false);

    private final String id;
    private final String displayName;
    private final int color;
    private final int lightColor;
    private final boolean selectable;

    Profile(String id, String displayName, int color, int lightColor, boolean selectable) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
        this.lightColor = lightColor;
        this.selectable = selectable;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public boolean selectable() {
        return selectable;
    }

    /** Nome em negrito com a cor principal do perfil. */
    public MutableComponent coloredName() {
        return Component.m_237113_(displayName).m_130938_(style -> style.m_178520_(color).m_131136_(true));
    }

    /** Nome em negrito com a cor mais clara. */
    public MutableComponent lightName() {
        return Component.m_237113_(displayName).m_130938_(style -> style.m_178520_(lightColor).m_131136_(true));
    }

    /** Perfil pelo id, ou {@code null} se vazio/desconhecido ("sem perfil"). */
    @Nullable
    public static Profile byId(@Nullable String id) {
        // A null id returns before the loop, so equalsIgnoreCase is never given null.
        if (id == null) {
            return null;
        }
        for (Profile profile : values()) {
            // Case-insensitive: "EXECUTOR" and "executor" both resolve to EXECUTOR. The first
            // match in declaration order wins.
            if (profile.id.equalsIgnoreCase(id)) {
                return profile;
            }
        }
        return null;
    }
}
