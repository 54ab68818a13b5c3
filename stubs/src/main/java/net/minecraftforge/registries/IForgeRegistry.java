// Stand-in for Forge 47: a registry's values by id.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {

    V getValue(ResourceLocation key);
}
