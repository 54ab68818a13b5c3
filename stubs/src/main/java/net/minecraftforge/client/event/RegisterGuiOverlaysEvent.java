// Stand-in for Forge 47: places the mod's HUD layers among the others, named in the mod's namespace.
package net.minecraftforge.client.event;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {

    private final List<Map.Entry<ResourceLocation, IGuiOverlay>> overlays;

    public RegisterGuiOverlaysEvent(List<Map.Entry<ResourceLocation, IGuiOverlay>> overlays) {
        this.overlays = overlays;
    }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        // An unknown other goes to the bottom, and duplicate ids stay; Forge throws for both.
        int below = overlays.stream().map(Map.Entry::getKey).toList().indexOf(other);
        overlays.add(below + 1, Map.entry(new ResourceLocation(ModLoadingContext.get().modId, id), overlay));
    }
}
