// Stand-in for Minecraft's BlockHitResult: where a use landed, which the mod does not read.
package net.minecraft.world.phys;

public class BlockHitResult {
}
