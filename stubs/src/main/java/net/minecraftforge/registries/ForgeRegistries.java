// Stand-in for Forge 47: the registries the mod reads; attributes hold the vanilla ones the mod's config names.
package net.minecraftforge.registries;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class ForgeRegistries {

    public static final IForgeRegistry<Attribute> ATTRIBUTES = Map.of(
            new ResourceLocation("minecraft", "generic.max_health"), Attribute.MAX_HEALTH,
            new ResourceLocation("minecraft", "generic.attack_damage"), Attribute.ATTACK_DAMAGE,
            new ResourceLocation("minecraft", "generic.attack_speed"), Attribute.ATTACK_SPEED)::get;
}
