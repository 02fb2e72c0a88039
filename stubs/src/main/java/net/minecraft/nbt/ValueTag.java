// Stand-in for Minecraft 1.20.1's number, string and array tags of net.minecraft.nbt (ByteTag, IntTag, ... IntArrayTag) in one class: plain values; not the real code.
package net.minecraft.nbt;

import java.util.Arrays;

public final class ValueTag implements Tag {
    private final byte id;
    private final Object value;

    ValueTag(byte id, Object value) {
        this.id = id;
        this.value = value;
    }

    Object value() {
        return value;
    }

    public byte m_7060_() {
        return id;
    }

    public Tag m_6426_() {
        return value instanceof int[] a ? new ValueTag(id, a.clone()) : this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueTag t && t.id == id && (value instanceof int[] a ? t.value instanceof int[] b && Arrays.equals(a, b) : value.equals(t.value));
    }

    @Override
    public int hashCode() {
        return value instanceof int[] a ? Arrays.hashCode(a) : value.hashCode();
    }

    @Override
    public String toString() {
        return switch (id) {
            case Tag.TAG_BYTE -> value + "b";
            case Tag.TAG_SHORT -> value + "s";
            case Tag.TAG_LONG -> value + "L";
            case Tag.TAG_FLOAT -> value + "f";
            case Tag.TAG_DOUBLE -> value + "d";
            // Strings are written here without escaping, while the game escapes backslashes and
            // quote marks.
            case Tag.TAG_STRING -> "\"" + value + "\"";
            case Tag.TAG_INT_ARRAY -> Arrays.toString((int[]) value).replace("[", "[I;");
            default -> String.valueOf(value);
        };
    }
}
