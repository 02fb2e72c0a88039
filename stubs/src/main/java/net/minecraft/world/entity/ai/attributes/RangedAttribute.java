// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.RangedAttribute: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    /**
     * There is no check that min ≤ default ≤ max, whereas Minecraft throws
     * IllegalArgumentException.
     */
    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        this.minValue = min;
        this.maxValue = max;
    }

    @Override
    public double m_6740_(double value) {
        return Double.isNaN(value) ? this.minValue : Math.max(this.minValue, Math.min(this.maxValue, value));
    }
}
