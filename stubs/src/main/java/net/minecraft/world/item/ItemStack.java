// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

/** An item, a count, and an optional tag holding damage, enchantments and the custom name. */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    /** Item tag contents, filled by whoever loads tags (the host); empty otherwise. */
    private static final Map<TagKey<Item>, Set<Item>> TAGS = new HashMap<>();

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static void addToTag(TagKey<Item> tag, Item item) {
        TAGS.computeIfAbsent(tag, t -> new HashSet<>()).add(item);
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || count <= 0;
    }

    public Item m_41720_() {
        // Returns null when the stack is empty; vanilla returns the air item instead.
        return m_41619_() ? null : item;
    }

    public boolean m_204117_(TagKey<Item> tagKey) {
        // Tag membership comes only from what addToTag has put in this static map, so nothing is
        // in any tag until the host fills it; vanilla asks the item's registry holder.
        Set<Item> set = TAGS.get(tagKey);
        return set != null && set.contains(m_41720_());
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    // ---- tag ----

    public boolean m_41782_() {
        return tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    // ---- damage ----

    public int m_41776_() {
        return m_41619_() ? 0 : item.getMaxDamage();
    }

    public boolean isDamageableItem() {
        return !m_41619_() && item.isDamageable(this) && !(tag != null && tag.m_128471_("Unbreakable"));
    }

    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41700_(String key, Tag value) {
        m_41784_().m_128365_(key, value);
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** Wears the stack by amount; at its limit it breaks (onBroken runs, the stack shrinks by one). */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Unlike vanilla, this does not skip the client side and never lets Unbreaking cancel any
        // of the wear.
        if (!isDamageableItem() || (entity instanceof Player player && player.m_7500_())) return;
        int asked = amount;
        amount = item.damageItem(this, amount, entity, onBroken);
        if (amount != asked) standin.Log.info(item + "'s damageItem turned wear " + asked + " into " + amount);
        if (amount <= 0) return;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // ---- enchantments ----

    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag tag = m_41784_();
        ListTag list = tag.m_128441_("Enchantments") ? tag.m_128437_("Enchantments", 10) : new ListTag();
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", enchantment.getName());
        // Vanilla stores the level as a short; this stores an int.
        entry.m_128405_("lvl", level);
        list.add(entry);
        tag.m_128365_("Enchantments", list);
    }

    /** The level of the enchantment on this stack, 0 when absent. */
    public int getEnchantmentLevel(Enchantment enchantment) {
        if (tag == null || !tag.m_128441_("Enchantments")) return 0;
        ListTag list = tag.m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            if (enchantment.getName().equals(list.m_128728_(i).m_128461_("id"))) return list.m_128728_(i).m_128451_("lvl");
        }
        return 0;
    }

    public boolean isEnchanted() {
        return tag != null && tag.m_128441_("Enchantments") && tag.m_128437_("Enchantments", 10).size() > 0;
    }

    // ---- name ----

    public boolean m_41788_() {
        return tag != null && tag.m_128441_("CustomName");
    }

    public Component m_41786_() {
        if (m_41788_()) return Component.m_237113_(tag.m_128461_("CustomName"));
        return Component.m_237113_(String.valueOf(m_41720_()));
    }

    public ItemStack m_41714_(Component name) {
        // Vanilla keeps the name as a JSON text component under display/Name; here it is plain
        // text under a top-level CustomName key.
        m_41784_().m_128359_("CustomName", name.getString());
        return this;
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41720_();
    }
}
