// Stand-in for Minecraft 1.20.1: the attributes an entity type has, with their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

public class AttributeSupplier {

    public final Map<Attribute, Double> values;

    public AttributeSupplier(Map<Attribute, Double> values) {
        this.values = values;
    }

    public boolean m_22258_(Attribute attribute) {
        return values.containsKey(attribute);
    }

    public double m_22253_(Attribute attribute) {
        return values.get(attribute);
    }
}
