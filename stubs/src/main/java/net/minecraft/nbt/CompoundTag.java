// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag: only the members this mod calls, storing and copying for real; not the real code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte m_7060_() {
        return Tag.TAG_COMPOUND;
    }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Nullable
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    private Object value(String key) {
        return tags.get(key) instanceof ValueTag v ? v.value() : null;
    }

    private Number number(String key) {
        return value(key) instanceof Number n ? n : 0;
    }

    public void m_128344_(String key, byte v) {
        tags.put(key, new ValueTag(Tag.TAG_BYTE, v));
    }

    public void m_128379_(String key, boolean v) {
        m_128344_(key, (byte) (v ? 1 : 0));
    }

    public void m_128405_(String key, int v) {
        tags.put(key, new ValueTag(Tag.TAG_INT, v));
    }

    public void m_128356_(String key, long v) {
        tags.put(key, new ValueTag(Tag.TAG_LONG, v));
    }

    public void m_128350_(String key, float v) {
        tags.put(key, new ValueTag(Tag.TAG_FLOAT, v));
    }

    public void m_128347_(String key, double v) {
        tags.put(key, new ValueTag(Tag.TAG_DOUBLE, v));
    }

    public void m_128359_(String key, String v) {
        tags.put(key, new ValueTag(Tag.TAG_STRING, v));
    }

    public void m_128385_(String key, int[] v) {
        // This stub stores a copy of the array, so later changes to the caller's array do not show
        // in the tag; the game's int array tag keeps the array it is given.
        tags.put(key, new ValueTag(Tag.TAG_INT_ARRAY, v.clone()));
    }

    public void m_128362_(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        m_128385_(key, new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo});
    }

    public byte m_128445_(String key) {
        return number(key).byteValue();
    }

    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public String m_128461_(String key) {
        return value(key) instanceof String s ? s : "";
    }

    public int[] m_128465_(String key) {
        return value(key) instanceof int[] a ? a : new int[0];
    }

    public boolean m_128403_(String key) {
        return value(key) instanceof int[] a && a.length == 4;
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public UUID m_128342_(String key) {
        int[] a = m_128465_(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == elementType)) return l;
        return new ListTag();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Keys are written bare here, while the game quotes and escapes keys that are not plain
        // unquoted tokens.
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
