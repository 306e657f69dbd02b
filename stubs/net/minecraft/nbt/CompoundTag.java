// Stand-in for Minecraft's CompoundTag: named strings, bytes and nested tags, with vanilla's type ids.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void m_128344_(String key, byte value) {
        values.put(key, value);
    }

    public byte m_128445_(String key) {
        return values.get(key) instanceof Byte value ? value : 0;
    }

    @Nullable
    public Tag m_128365_(String key, Tag tag) {
        return values.put(key, tag) instanceof Tag previous ? previous : null;
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int type) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || typeOf(list.get(0)) == type)) {
            return list;
        }
        return new ListTag();
    }

    public boolean m_128425_(String key, int type) {
        // Type 99 matches nothing here, whereas vanilla lets it match any numeric tag.
        return values.containsKey(key) && typeOf(values.get(key)) == type;
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        // Nested lists are shared with the copy, not copied, whereas vanilla copies every nested
        // tag.
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    private static int typeOf(Object value) {
        return value instanceof Byte ? 1 : value instanceof String ? 8 : value instanceof ListTag ? 9 : 10;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
