// Stand-in for Minecraft's Tag: what a CompoundTag or ListTag can hold besides strings and bytes.
package net.minecraft.nbt;

public interface Tag {
}
