// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under their real ids and stack sizes.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each entry is a plain Item, whereas vanilla's shield, book, experience bottle and nether star
 * use their own Item subclasses.
 */
public final class Items {
    public static final Item f_42402_ = register("feather", 64);
    public static final Item f_42415_ = register("diamond", 64);
    public static final Item f_42416_ = register("iron_ingot", 64);
    public static final Item f_42517_ = register("book", 64);
    public static final Item f_42534_ = register("lapis_lazuli", 64);
    public static final Item f_42612_ = register("experience_bottle", 64);
    public static final Item f_42616_ = register("emerald", 64);
    public static final Item f_42648_ = register("rabbit_foot", 64);
    public static final Item f_42686_ = register("nether_star", 64);
    public static final Item f_42740_ = register("shield", 1);

    private Items() {
    }

    private static Item register(String id, int maxStackSize) {
        Item item = new Item(new Item.Properties().m_41487_(maxStackSize));
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
