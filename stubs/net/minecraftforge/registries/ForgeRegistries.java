// Stand-in for Forge's ForgeRegistries: the registries the mod names.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = ForgeRegistry.of(new ResourceKey<>(new ResourceLocation("block")));
    public static final ForgeRegistry<Item> ITEMS = ForgeRegistry.of(new ResourceKey<>(new ResourceLocation("item")));
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.of(new ResourceKey<>(new ResourceLocation("block_entity_type")));
    public static final ForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.of(new ResourceKey<>(new ResourceLocation("menu")));

    private ForgeRegistries() {
    }
}
