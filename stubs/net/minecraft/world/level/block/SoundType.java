// Stand-in for Minecraft's SoundType: a name for the block's sounds, which nothing here plays.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56736_ = new SoundType();
}
