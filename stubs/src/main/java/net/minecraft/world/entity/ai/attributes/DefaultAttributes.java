// Stand-in for Minecraft 1.20.1: the player's default attributes (the only entity type here).
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {

    private static final AttributeSupplier PLAYER = new AttributeSupplier(Map.of(
            Attribute.MAX_HEALTH, 20.0, Attribute.ATTACK_DAMAGE, 1.0, Attribute.ATTACK_SPEED, 4.0));

    public static AttributeSupplier m_22297_(EntityType type) {
        return PLAYER;
    }
}
