// Stand-in for Forge 47: the HUD: its layers, drawn bottom first each frame, and the action bar.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ForgeGui {

    public final List<Map.Entry<ResourceLocation, IGuiOverlay>> overlays = new ArrayList<>();

    public ForgeGui() {
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            overlays.add(Map.entry(overlay.id(), (gui, graphics, partialTick, width, height) -> {
            }));
        }
    }

    public void m_93063_(Component message, boolean animateColor) {
        // Printed to standard output here; the game shows the message above the hotbar for a short
        // time.
        System.out.println("[action bar] " + message.getString());
    }

    public void render(GuiGraphics graphics, int width, int height) {
        overlays.forEach(overlay -> overlay.getValue().render(this, graphics, 0, width, height));
    }
}
