// Stand-in for Minecraft's MapColor: a name for the colour maps give the block, which nothing here draws.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283825_ = new MapColor();
}
