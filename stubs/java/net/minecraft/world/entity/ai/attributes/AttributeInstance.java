// Stand-in for Minecraft's AttributeInstance: value = base + added modifiers, kept in the attribute's range.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;
    private double modifiers;

    public AttributeInstance(Holder<Attribute> attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    /**
     * Adds a flat amount only; Minecraft takes an AttributeModifier with an id and an operation.
     */
    public void addModifier(double amount) {
        modifiers += amount;
    }

    public double getValue() {
        return attribute.value().sanitizeValue(baseValue + modifiers);
    }
}
