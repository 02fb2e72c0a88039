// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.SwordItem: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class SwordItem extends TieredItem {
    private final float attackDamage;
    private final float attackSpeed;

    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, properties);
        this.attackDamage = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
    }

    /** The damage this sword adds to a hit. */
    public float m_43299_() {
        return attackDamage;
    }

    /** A hit wears the sword by one. */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Vanilla's break callback broadcasts the main-hand break event; this one does nothing.
        stack.m_41622_(1, attacker, e -> { });
        return true;
    }
}
