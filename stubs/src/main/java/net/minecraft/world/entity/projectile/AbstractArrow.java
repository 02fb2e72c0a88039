// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.AbstractArrow: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flies under gravity, hurts the first entity it meets by its speed, sticks in blocks. */
public abstract class AbstractArrow extends Projectile {
    private static final ResourceKey<DamageType> ARROW = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", "arrow"));
    private double baseDamage = 2.0;
    private boolean inGround;
    private int groundTicks;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        this.m_5602_(shooter);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Stays stuck even after its block is gone. Minecraft lets the arrow fall then.
        if (this.inGround) {
            if (++this.groundTicks >= 1200) {
                this.m_146870_();
            }
            return;
        }
        Vec3 from = this.m_20182_();
        Vec3 motion = this.m_20184_();
        HitResult hit = this.findHit(from, from.m_82549_(motion), true);
        if (hit != null) {
            this.impact(hit);
        }
        if (this.m_213877_() || this.inGround) {
            return;
        }
        Vec3 to = from.m_82549_(motion);
        this.m_20256_(motion.m_82490_(this.m_20069_() ? 0.6 : 0.99).m_82520_(0.0, -0.05, 0.0));
        this.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        this.m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * 180.0 / Math.PI));
        this.m_146926_((float) (Math.atan2(motion.f_82480_, motion.m_165924_()) * 180.0 / Math.PI));
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        // Only speed times base damage, rounded up. There is no critical bonus, piercing,
        // knockback or setting the target on fire, all of which Minecraft's arrow applies.
        int damage = (int) Math.ceil(Math.max(this.m_20184_().m_82553_() * this.baseDamage, 0.0));
        Entity owner = this.m_19749_();
        // Arrow damage, by the shooter (the arrow itself when nobody shot it).
        if (target.m_6469_(new DamageSource(this.m_269291_().holder(ARROW), this, owner == null ? this : owner), (float) damage)) {
            this.m_146870_();
        } else {
            this.m_20256_(this.m_20184_().m_82490_(-0.1));
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        this.m_20256_(Vec3.f_82478_);
        // Motion is simply zeroed here. Minecraft also moves the arrow up to the hit point and
        // plays its landing sound.
        this.inGround = true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("damage", this.baseDamage);
        tag.m_128379_("inGround", this.inGround);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("damage")) {
            this.baseDamage = tag.m_128459_("damage");
        }
        this.inGround = tag.m_128471_("inGround");
    }
}
