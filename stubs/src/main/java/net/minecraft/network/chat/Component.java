// Stand-in for Minecraft 1.20.1: chat text, literal, translated from the lang file, or the name of a key.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, null);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237117_(String keyMapping) {
        return new MutableComponent(null, keyMapping, null);
    }
}
