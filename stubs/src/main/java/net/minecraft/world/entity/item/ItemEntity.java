// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.item.ItemEntity: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Log;

/** A dropped stack: it falls, is picked up by a player who touches it, and vanishes after 6000 ticks. */
public class ItemEntity extends Entity {
    private static final EntityType<ItemEntity> TYPE = EntityType.Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item");

    static {
        // Registered under the id it is built with, so drops show by name.
        net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.register(new net.minecraft.resources.ResourceLocation("minecraft", "item"), TYPE);
    }
    private ItemStack stack = ItemStack.f_41583_;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(TYPE, level);
        this.m_6034_(x, y, z);
        // Minecraft's constructor also gives the drop a small random push; this one starts it at
        // rest.
        this.stack = stack;
    }

    public ItemStack getItem() {
        return this.stack;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20256_(this.m_20184_().m_82520_(0.0, -0.04, 0.0));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_20256_(this.m_20184_().m_82490_(this.m_20096_() ? 0.5 : 0.98));
        if (this.m_9236_().f_46443_) {
            return;
        }
        for (Player player : this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(1.0), p -> p.m_6084_() && !p.m_5833_())) {
            if (player.getInventory().add(this.stack)) {
                Log.info(player.getName() + " picked up " + this.stack);
                this.m_146870_();
                return;
            }
        }
        if (++this.age >= 6000) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only the age is saved here; Minecraft also saves the stack, so a reloaded drop here
        // holds the empty stack.
        tag.m_128405_("Age", this.age);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.age = tag.m_128451_("Age");
    }
}
