// Stand-in for Forge's registries: ids to values and back, one registry per key.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new HashMap<>();

    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<V> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<>());
    }

    public void register(ResourceLocation id, V value) {
        if (values.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        keys.put(value, id);
    }

    @Nullable
    public V getValue(ResourceLocation id) {
        // Returns null for any unknown id, while Forge's defaulted registries such as items and
        // blocks return their default value instead.
        return values.get(id);
    }

    @Nullable
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    public Collection<V> getValues() {
        return values.values();
    }
}
