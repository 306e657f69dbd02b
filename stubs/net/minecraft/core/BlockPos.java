// Stand-in for Minecraft's BlockPos: a block position with value equality.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
