// Stand-in for Minecraft's ResourceKey, used here only to name a registry; T is the registry's value type.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
