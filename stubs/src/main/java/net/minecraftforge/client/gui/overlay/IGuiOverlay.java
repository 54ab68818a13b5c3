// Stand-in for Forge 47: one layer of the HUD, drawn each frame.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;

public interface IGuiOverlay {

    void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height);
}
