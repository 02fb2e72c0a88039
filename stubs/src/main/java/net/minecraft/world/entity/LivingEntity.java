// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    /** Vanilla's minecraft:bypasses_armor damage type tag (the game's own data, which is not shipped here). */
    private static final List<ResourceKey<DamageType>> BYPASSES_ARMOR = Stream.of("on_fire", "in_wall", "cramming", "drown",
            "fly_into_wall", "generic", "wither", "dragon_breath", "starve", "fall", "freeze", "stalagmite", "magic", "indirect_magic",
            "out_of_world", "generic_kill", "sonic_boom", "outside_border").map(id -> ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", id))).toList();
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    private boolean dead;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public boolean f_20911_;
    public int f_20916_;
    public int f_20919_;
    private float xxa, yya, zza;
    private float speed;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp;
    private int m21310;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = this.m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Only Health is read here and written below; Minecraft also keeps effects, attributes,
     * absorption and the hurt, death and fall timers.
     */
    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            this.m_21153_(tag.m_128457_("Health"));
        }
    }

    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        tag.m_128350_("Health", this.health);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19802_ > 0) {
            this.f_19802_--;
        }
        if (this.f_20916_ > 0) {
            this.f_20916_--;
        }
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
        if (this.m_21224_() && !this.m_213877_()) {
            this.m_6153_();
        }
        this.tickEffects();
        if (!this.m_213877_()) {
            this.m_8107_();
        }
    }

    private void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(this.activeEffects.values())) {
            if (!instance.m_19552_(this, () -> { }) && this.activeEffects.remove(instance.m_19544_(), instance)) {
                instance.m_19544_().m_6386_(this, this.attributes, instance.m_19564_());
                standin.Log.info("effect ended on " + this + ": " + instance.m_19544_());
            }
        }
    }

    // Movement step: turns the inputs (scaled by speed, rotated by yaw; a dying one's walk inputs are cleared) into motion, applies gravity and drag, moves.
    public void m_8107_() {
        if (this.m_21224_()) {
            this.xxa = this.zza = 0.0F;
        }
        Vec3 motion = this.m_20184_();
        if (this.xxa != 0.0F || this.yya != 0.0F || this.zza != 0.0F) {
            Vec3 input = new Vec3(this.xxa, this.yya, this.zza);
            input = (input.m_82556_() > 1.0D ? input.m_82541_() : input).m_82490_(this.speed * (this.m_20096_() || this.m_20068_() ? 1.0F : 0.2F));
            float sin = (float) Math.sin(this.m_146908_() * Math.PI / 180.0D), cos = (float) Math.cos(this.m_146908_() * Math.PI / 180.0D);
            motion = motion.m_82520_(input.f_82479_ * cos - input.f_82481_ * sin, input.f_82480_, input.f_82481_ * cos + input.f_82479_ * sin);
        }
        if (!this.m_20068_() && !this.m_20096_()) {
            motion = motion.m_82520_(0.0D, -0.08D, 0.0D);
        }
        this.m_20256_(motion);
        this.m_6478_(MoverType.SELF, motion);
        double drag = this.m_20096_() ? 0.546D : 0.91D;
        this.m_20256_(new Vec3(this.m_20184_().f_82479_ * drag, this.m_20184_().f_82480_ * (this.m_20068_() ? 0.91D : 0.98D), this.m_20184_().f_82481_ * drag));
    }

    /**
     * Minecraft also broadcasts the death entity event for the poof particles before removal; here
     * the entity is only removed.
     */
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 20 && !this.m_9236_().f_46443_ && !this.m_213877_()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    public float m_21223_() {
        return this.health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.m_21233_()));
    }

    public float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public boolean m_21224_() {
        return this.health <= 0.0F;
    }

    /** Living things can be hit and aimed at while they are in the world. */
    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.health > 0.0F;
    }

    /**
     * Minecraft first posts Forge's LivingHealEvent, which may change or cancel the amount; this
     * stub posts none.
     */
    public void m_5634_(float amount) {
        if (this.health > 0.0F) {
            this.m_21153_(this.health + amount);
        }
    }

    /** As the game kills a living entity: a generic_kill hurt of any size, so it dies as from any other hurt. */
    @Override
    public void m_6074_() {
        this.m_6469_(this.m_269291_().m_287172_(), Float.MAX_VALUE);
    }

    /**
     * Unlike Minecraft, no LivingAttackEvent is posted first, and shields, the Resistance effect,
     * protection enchantments, absorption hearts and LivingDamageEvent are all skipped; only
     * armour lowers the amount.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source) || this.m_9236_().f_46443_ || this.m_21224_()) {
            return false;
        }
        if (this.f_19802_ > 10) {
            if (amount <= this.lastHurt) {
                return false;
            }
            float extra = amount - this.lastHurt;
            this.lastHurt = amount;
            amount = extra;
        } else {
            this.lastHurt = amount;
            this.f_19802_ = 20;
            this.f_20916_ = 10;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            standin.Log.info("damage to " + this + " (" + source.msgId() + ") canceled by LivingHurtEvent");
            return false;
        }
        amount = event.getAmount();
        if (BYPASSES_ARMOR.stream().noneMatch(source::m_276093_)) {
            this.m_6472_(source, amount);
            amount = afterArmor(amount, (float) this.m_21133_(Attributes.f_22284_), (float) this.m_21133_(Attributes.f_22285_));
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            this.m_6703_(attacker);
            attacker.lastHurtMob = this;
            this.m_147240_(0.4D, attacker.m_20185_() - this.m_20185_(), attacker.m_20189_() - this.m_20189_());
        }
        this.m_21153_(this.health - amount);
        standin.Log.info(String.format("damage: %s took %.1f (%s)%s, health %.1f", this, amount, source.msgId(),
                source.m_7639_() != null ? " from " + source.m_7639_() : "", this.health));
        if (this.m_21224_()) {
            SoundEvent death = this.m_5592_();
            if (death != null) {
                this.m_5496_(death, 1.0F, 1.0F);
            }
            this.m_6667_(source);
        } else {
            SoundEvent hurt = this.m_7975_(source);
            if (hurt != null) {
                this.m_5496_(hurt, 1.0F, 1.0F);
            }
        }
        return true;
    }

    // What armour lets through, as vanilla's combat rules reckon it: a heavy hit cuts the armour's share, toughness keeps more of it.
    private static float afterArmor(float damage, float armor, float toughness) {
        float left = Math.min(20.0F, Math.max(armor * 0.2F, armor - damage / (2.0F + toughness / 4.0F)));
        return damage * (1.0F - left / 25.0F);
    }

    /** The worn armour takes its wear from damage it stood against (players' armour wears; a mob's does not). */
    protected void m_6472_(DamageSource source, float amount) {
    }

    public void m_6667_(DamageSource source) {
        if (this.m_213877_() || this.dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        this.dead = true;
        standin.Log.info("death: " + this + " (" + source.msgId() + ")");
        if (!this.m_9236_().f_46443_) {
            this.dropAllDeathLoot(source);
        }
    }

    /**
     * Minecraft also drops experience orbs, chiefly when a player hurt the entity recently; no
     * experience is dropped here.
     */
    private void dropAllDeathLoot(DamageSource source) {
        Collection<ItemEntity> drops = new ArrayList<>();
        // What the type's loot table (data/<ns>/loot_tables/entities/<id>.json) gives, then the equipment.
        for (ItemStack stack : standin.Data.entityLoot(this, source)) {
            drops.add(new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), stack));
        }
        for (ItemStack stack : this.equipment.values()) {
            if (!stack.m_41619_() && this.m_217043_().m_188501_() < this.dropChance(stack)) {
                drops.add(new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), stack));
            }
        }
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) {
            drops.forEach(this.m_9236_()::m_7967_);
        }
    }

    /**
     * Minecraft's LivingEntity drops no equipment itself, and Mob adds per-slot chances; here
     * every worn or held stack drops unless a subclass overrides this.
     */
    float dropChance(ItemStack stack) {
        return 1.0F;
    }

    /**
     * Same push as Minecraft, but without Forge's LivingKnockBackEvent, which could change or
     * cancel it.
     */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0D - this.m_21133_(Attributes.f_22278_);
        if (strength > 0.0D) {
            this.f_19812_ = true;
            Vec3 motion = this.m_20184_();
            Vec3 push = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
            this.m_20334_(motion.f_82479_ / 2.0D - push.f_82479_, this.m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_, motion.f_82481_ / 2.0D - push.f_82481_);
        }
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11915_;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11914_;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    public AttributeMap m_21204_() {
        return this.attributes;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return this.attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return this.attributes.m_22181_(attribute);
    }

    public double m_21172_(Attribute attribute) {
        return this.attributes.m_22185_(attribute);
    }

    /**
     * Always true here; Minecraft refuses Regeneration and Poison for undead mobs.
     */
    public boolean m_7301_(MobEffectInstance instance) {
        return true;
    }

    /**
     * Forge's MobEffectEvent.Added is not posted here, unlike Minecraft with Forge.
     */
    public boolean m_7292_(MobEffectInstance instance) {
        if (!this.m_7301_(instance)) {
            return false;
        }
        MobEffect effect = instance.m_19544_();
        MobEffectInstance old = this.activeEffects.get(effect);
        if (old == null) {
            this.activeEffects.put(effect, instance);
        } else if (!old.m_19558_(instance)) {
            return false;
        }
        effect.m_6385_(this, this.attributes, this.activeEffects.get(effect).m_19564_());
        standin.Log.info("effect on " + this + ": " + this.activeEffects.get(effect));
        return true;
    }

    /** Host: the effects the entity has now (the console's list shows them). */
    public Collection<MobEffectInstance> m_21220_() {
        return this.activeEffects.values();
    }

    public boolean m_21023_(MobEffect effect) {
        return this.activeEffects.containsKey(effect);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = this.equipment.getOrDefault(slot, ItemStack.f_41583_);
        this.equipment.put(slot, stack);
        this.equipmentChanged(slot, old, stack);
    }

    /**
     * What is held or worn in a slot changed: the old stack's attribute modifiers for that slot come
     * off and the new one's go on; an armour piece put on in its own slot plays its material's
     * equip sound (not during the entity's first tick, so a mob's spawn equipment is silent).
     */
    private void equipmentChanged(EquipmentSlot slot, ItemStack old, ItemStack stack) {
        if (!old.m_41619_()) {
            old.m_41720_().getAttributeModifiers(slot, old).forEach((attribute, modifier) -> {
                AttributeInstance instance = this.m_21051_(attribute);
                if (instance != null) instance.m_22120_(modifier.m_22209_());
            });
        }
        if (!stack.m_41619_()) {
            stack.m_41720_().getAttributeModifiers(slot, stack).forEach((attribute, modifier) -> {
                AttributeInstance instance = this.m_21051_(attribute);
                if (instance != null) instance.m_22118_(modifier);
            });
            if (stack.m_41720_() != old.m_41720_() && stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_() == slot && this.f_19797_ > 0) {
                this.m_5496_(armor.m_40401_().m_7344_(), 1.0F, 1.0F);
            }
        }
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    /**
     * Only logs; Minecraft sends an entity event so that clients play the break sound and show
     * item particles.
     */
    public void m_21190_(InteractionHand hand) {
        standin.Log.info(EntityType.m_20613_(this.m_6095_()) + " #" + this.m_19879_() + " broke the item in " + hand);
    }

    public void m_6703_(@Nullable LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    /** Host: the tick of the last hurt by a mob, which HurtByTargetGoal compares with the one it last handled. */
    public int m_21213_() {
        return this.lastHurtByMobTimestamp;
    }

    @Nullable
    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    @Nullable
    public LivingEntity m_21214_() {
        return this.lastHurtMob;
    }

    public void m_21310_(int value) {
        this.m21310 = value;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public void m_21564_(float zza) {
        this.zza = zza;
    }

    public void m_21567_(float yya) {
        this.yya = yya;
    }

    public void m_21570_(float xxa) {
        this.xxa = xxa;
    }

    @Override
    public float m_6080_() {
        return this.f_20885_;
    }

    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    public boolean canDrownInFluidType(FluidType type) {
        return true;
    }

    public boolean m_213824_() {
        return false;
    }

    public boolean m_5803_() {
        return false;
    }

    public boolean m_6162_() {
        return false;
    }

    /**
     * Minecraft walks down from y to the first block that blocks motion, teleports there, and
     * moves back if the spot collides or holds liquid; here it only checks that the block below is
     * not air, and the particles flag is ignored.
     */
    public boolean m_20984_(double x, double y, double z, boolean particles) {
        if (!this.m_9236_().m_8055_(new net.minecraft.core.BlockPos((int) Math.floor(x), (int) Math.floor(y) - 1, (int) Math.floor(z))).m_60795_()) {
            this.m_6021_(x, y, z);
            return true;
        }
        return false;
    }
}
