// Stand-in for Minecraft 1.20.1: named saved values; a missing or mistyped one reads as empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {

    private final Map<String, Tag> tags = new HashMap<>();

    @Override
    public int typeId() {
        return 10;
    }

    public void m_128365_(String key, Tag tag) {
        tags.put(key, tag);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    /**
     * Stored as text here; the game stores a UUID as an array of four ints, and m_128403_ checks
     * for that array.
     */
    public void m_128362_(String key, UUID id) {
        tags.put(key, new StringTag(id.toString()));
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof StringTag tag && tag.value().matches("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}");
    }

    public UUID m_128342_(String key) {
        return UUID.fromString(m_128461_(key));
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag tag ? tag.value() : "";
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).typeId() == type) ? list : new ListTag();
    }
}
