// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.TieredItem: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.maxDamage > 0 ? properties : properties.m_41503_(tier.m_6609_()));
        this.tier = tier;
    }
}
