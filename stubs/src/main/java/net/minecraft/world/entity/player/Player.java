// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Log;

/** A player: a living entity with an inventory (hands = selected slot and offhand), abilities, cooldowns and food. */
public abstract class Player extends LivingEntity {
    private static final EntityType<Player> TYPE = EntityType.Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    static {
        net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.register(new net.minecraft.resources.ResourceLocation("minecraft", "player"), TYPE);
    }

    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private int foodLevel = 20;
    private float saturation = 5.0F;
    private ItemStack offhand = ItemStack.f_41583_;
    private InteractionHand usedHand;
    private int useTicksLeft;
    private boolean sneaking;

    protected Player(Level level, BlockPos pos, float yRot, String name) {
        super(TYPE, level);
        this.name = name;
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    public String getName() {
        return this.name;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public int getFoodLevel() {
        return this.foodLevel;
    }

    /** Eating adds the food's nutrition (up to 20) and saturation (up to the food level). */
    public void eat(int nutrition, float saturationModifier) {
        this.foodLevel = Math.min(20, this.foodLevel + nutrition);
        this.saturation = Math.min(this.foodLevel, this.saturation + nutrition * saturationModifier * 2.0F);
    }

    public Abilities m_150110_() {
        return this.abilities;
    }

    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    /**
     * Minecraft decides creative from the game mode, not from instabuild as this stub does.
     */
    public boolean m_7500_() {
        return this.abilities.f_35937_;
    }

    public void m_5661_(Component message, boolean actionBar) {
        Log.info((actionBar ? "action bar to " : "message to ") + this.name + ": " + message.getString());
    }

    /** Starts using the stack in that hand; after its use duration the item finishes its use. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        this.usedHand = hand;
        this.useTicksLeft = stack.m_41720_().m_8105_(stack);
    }

    /** Host: the player holds (true) or lets go of (false) the sneak key. */
    public void sneak(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public boolean m_6144_() {
        return this.sneaking;
    }

    public void m_213846_(Component message) {
        Log.info("message to " + this.name + ": " + message.getString());
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) {
            return this.inventory.getSelected();
        }
        return slot == EquipmentSlot.OFFHAND ? this.offhand : super.m_6844_(slot);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            this.inventory.setItem(this.inventory.selected, stack);
        } else if (slot == EquipmentSlot.OFFHAND) {
            this.offhand = stack;
        } else {
            super.m_8061_(slot, stack);
        }
    }

    /** Each worn armour piece wears by a quarter of the damage (at least 1), through the item's damageItem hook. */
    @Override
    protected void m_6472_(DamageSource source, float amount) {
        if (amount <= 0.0F) return;
        int wear = (int) Math.max(1.0F, amount / 4.0F);
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD}) {
            ItemStack stack = this.m_6844_(slot);
            // The damage source is ignored here, whereas Minecraft spares fire-resistant armour
            // from fire damage.
            if (stack.m_41720_() instanceof ArmorItem) stack.m_41622_(wear, this, p -> { });
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.cooldowns.tick();
        if (this.usedHand != null && --this.useTicksLeft <= 0) {
            InteractionHand hand = this.usedHand;
            this.usedHand = null;
            // This finishes whatever the hand holds now, whereas Minecraft stops the use if the
            // held stack has changed.
            ItemStack stack = this.m_21120_(hand);
            this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack.m_41720_().m_5922_(stack, this.m_9236_(), this));
        }
        // Healing here ignores saturation, exhaustion and the natural regeneration game rule, and
        // food never drains, unlike Minecraft's food data.
        if (this.foodLevel >= 18 && this.m_21223_() < this.m_21233_() && this.f_19797_ % 80 == 0) {
            this.m_5634_(1.0F);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SelectedItemSlot", this.inventory.selected);
        // Minecraft keeps instabuild inside an abilities compound and also saves the inventory and
        // food, but here it is a top-level key and those are not saved.
        tag.m_128379_("instabuild", this.abilities.f_35937_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.inventory.selected = tag.m_128451_("SelectedItemSlot");
        this.abilities.f_35937_ = tag.m_128471_("instabuild");
    }
}
