// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Mob: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected MoveControl f_21342_;
    private final LookControl lookControl;
    private final JumpControl jumpControl;
    protected PathNavigation f_21344_;
    protected int f_21364_;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean noAi, persistenceRequired, aggressive;
    private int ambientSoundTime;
    @Nullable
    private MobSpawnType spawnType;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new MoveControl(this);
        this.lookControl = new LookControl(this);
        this.jumpControl = new JumpControl(this);
        this.f_21344_ = this.m_6037_(level);
        if (level != null && !level.f_46443_) {
            this.m_8099_();
        }
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() {
    }

    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.m_6084_() && this.f_19796_.m_188503_(1000) < this.ambientSoundTime++) {
            this.ambientSoundTime = -this.m_8100_();
            SoundEvent ambient = this.m_7515_();
            if (ambient != null) {
                this.m_5496_(ambient, 1.0F, 1.0F);
            }
        }
    }

    @Override
    public void m_8107_() {
        if (!this.noAi && !this.m_21224_() && !this.m_9236_().f_46443_) {
            this.m_6043_();
            this.f_21346_.m_25373_();
            this.f_21345_.m_25373_();
            this.f_21344_.m_7638_();
            this.m_8024_();
            this.f_21342_.m_8126_();
            this.lookControl.m_8128_();
            this.jumpControl.m_8124_();
        }
        super.m_8107_();
    }

    protected void m_8024_() {
    }

    /**
     * Minecraft also despawns the mob by distance to the nearest player when m_6785_ allows it (at
     * once past 128 blocks, at random past 32); this stub applies only the peaceful rule.
     */
    public void m_6043_() {
        if (this.m_9236_().m_46791_() == net.minecraft.world.Difficulty.PEACEFUL && this.m_8028_()) {
            this.m_146870_();
        }
    }

    protected boolean m_8028_() {
        return false;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return !this.persistenceRequired;
    }

    /**
     * Minecraft also adds a random follow-range bonus and makes 5% of mobs left-handed; this stub
     * only records the spawn reason.
     */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        this.spawnType = reason;
        return data;
    }

    @Nullable
    public MobSpawnType getSpawnType() {
        return this.spawnType;
    }

    @Nullable
    public LivingEntity m_5448_() {
        return this.target;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    public boolean m_6779_(LivingEntity target) {
        return target != this && target.m_6084_() && !target.m_20147_();
    }

    /**
     * Minecraft also adds enchantment damage and knockback, applies Fire Aspect and slows the
     * attacker after knockback; none of that happens here.
     */
    public boolean m_7327_(Entity target) {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        boolean hit = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hit && target instanceof LivingEntity living) {
            double knockback = this.m_21133_(Attributes.f_22282_);
            if (knockback > 0.0D) {
                float yaw = this.m_146908_() * ((float) Math.PI / 180F);
                living.m_147240_(knockback * 0.5D, Math.sin(yaw), -Math.cos(yaw));
            }
        }
        this.f_20911_ = true;
        return hit;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    public int m_8100_() {
        return 80;
    }

    public MoveControl m_21566_() {
        return this.f_21342_;
    }

    public LookControl m_21563_() {
        return this.lookControl;
    }

    public JumpControl m_21569_() {
        return this.jumpControl;
    }

    public PathNavigation m_21573_() {
        return this.f_21344_;
    }

    @Override
    public void m_7910_(float speed) {
        super.m_7910_(speed);
        this.m_21564_(speed);
    }

    public void m_21391_(Entity entity, float maxYRot, float maxXRot) {
        double dx = entity.m_20185_() - this.m_20185_(), dz = entity.m_20189_() - this.m_20189_();
        double dy = entity.m_20188_() - this.m_20188_();
        float yaw = (float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180F / Math.PI));
        this.m_146926_(net.minecraft.util.Mth.m_14148_(this.m_146909_(), pitch, maxXRot));
        this.m_146922_(net.minecraft.util.Mth.m_14148_(this.m_146908_(), yaw, maxYRot));
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean m_21525_() {
        return this.noAi;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    // Equips the item in the main hand if that hand is empty; returns what was equipped.
    public ItemStack m_255207_(ItemStack stack) {
        if (this.m_6844_(EquipmentSlot.MAINHAND).m_41619_()) {
            this.m_8061_(EquipmentSlot.MAINHAND, stack);
            return stack;
        }
        return ItemStack.f_41583_;
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        this.dropChances.put(slot, chance);
    }

    /**
     * Minecraft also raises the chance by Looting, needs a recent player hit unless the chance
     * exceeds 1, skips Curse of Vanishing items and randomly damages a dropped item; this stub
     * only rolls the chance.
     */
    @Override
    float dropChance(ItemStack stack) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (this.m_6844_(slot) == stack) {
                return this.dropChances.getOrDefault(slot, 0.085F);
            }
        }
        return 0.0F;
    }
}
