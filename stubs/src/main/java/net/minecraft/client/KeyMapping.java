// Stand-in for Minecraft 1.20.1: a key binding that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {

    // Every mapping made, by name.
    public static final Map<String, KeyMapping> ALL = new HashMap<>();

    private final int key;
    private final String category;
    private int clicks;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.key = key;
        this.category = category;
        ALL.put(name, this);
    }

    public String getCategory() {
        return category;
    }

    public void click() {
        clicks++;
    }

    public boolean m_90859_() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    public boolean m_90832_(int keyCode, int scanCode) {
        // Scan code and key type are ignored; the game matches scan-code bindings by scanCode.
        return keyCode == key;
    }

    // The bound key as shown: its character.
    public Component m_90863_() {
        return Component.m_237113_(String.valueOf((char) key));
    }
}
