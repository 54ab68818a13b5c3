// Stand-in for Minecraft 1.20.1: an entity's value of one attribute (no modifiers here).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {

    private final Attribute attribute;
    private double base;

    public AttributeInstance(Attribute attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public Attribute m_22099_() {
        return attribute;
    }

    public void m_22100_(double value) {
        base = value;
    }

    public double getValue() {
        return base;
    }
}
