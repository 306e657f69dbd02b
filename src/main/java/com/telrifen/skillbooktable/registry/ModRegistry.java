/*
 * Declares deferred registers for blocks, items, block entities, menus and creative tabs under one
 * namespace, along with the skill book table's entry in each. Every entry is a supplier that runs
 * only when Forge fires registration for its registry. That lets later suppliers call get() on
 * earlier entries such as SKILL_BOOK_TABLE. register(modBus) has to run on the mod event bus
 * before those events fire, or none of these entries are created.
 */
package com.telrifen.skillbooktable.registry;

import com.telrifen.skillbooktable.block.SkillBookTableBlock;
import com.telrifen.skillbooktable.block.SkillBookTableBlockEntity;
import com.telrifen.skillbooktable.menu.SkillBookTableMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRegistry {

	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "epicfight_skillbook_table");
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "epicfight_skillbook_table");
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "epicfight_skillbook_table");
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "epicfight_skillbook_table");
	/**
	 * Creative tabs are keyed by a vanilla Registries entry rather than a ForgeRegistries one.
	 */
	public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "epicfight_skillbook_table");

	public static final RegistryObject<Block> SKILL_BOOK_TABLE = BLOCKS.register("skill_book_table",
		() -> new SkillBookTableBlock(BlockBehaviour.Properties.m_284310_()
			.m_284180_(MapColor.f_283825_)
			.m_60978_(2.5F)
			.m_60918_(SoundType.f_56736_)));

	/**
	 * SKILL_BOOK_TABLE.get() is called inside the supplier, so it only works once the block
	 * register has already been filled.
	 */
	public static final RegistryObject<Item> SKILL_BOOK_TABLE_ITEM = ITEMS.register("skill_book_table",
		() -> new BlockItem(SKILL_BOOK_TABLE.get(), new Item.Properties()));

	/**
	 * Pairs the SkillBookTableBlockEntity constructor with the SKILL_BOOK_TABLE block and builds
	 * the type with null passed in.
	 */
	public static final RegistryObject<BlockEntityType<SkillBookTableBlockEntity>> SKILL_BOOK_TABLE_BLOCK_ENTITY = BLOCK_ENTITIES.register("skill_book_table",
		() -> BlockEntityType.Builder.m_155273_(SkillBookTableBlockEntity::new, SKILL_BOOK_TABLE.get()).m_58966_(null));

	/**
	 * IForgeMenuType.create has the client build its copy of the menu through
	 * SkillBookTableMenu::fromNetwork. That method is handed the extra data the server writes when
	 * the menu is opened.
	 */
	public static final RegistryObject<MenuType<SkillBookTableMenu>> SKILL_BOOK_TABLE_MENU = MENUS.register("skill_book_table",
		() -> IForgeMenuType.create(SkillBookTableMenu::fromNetwork));

	/**
	 * Each supplier inside the builder resolves SKILL_BOOK_TABLE_ITEM lazily, so the tab never
	 * holds the item before items are registered.
	 */
	public static final RegistryObject<CreativeModeTab> MAIN_TAB = TABS.register("main",
		() -> CreativeModeTab.builder()
			.m_257941_(Component.m_237115_("itemGroup.epicfight_skillbook_table"))
			.m_257737_(() -> new ItemStack(SKILL_BOOK_TABLE_ITEM.get()))
			.m_257501_((params, output) -> output.m_246326_(SKILL_BOOK_TABLE_ITEM.get()))
			.m_257652_());

	private ModRegistry() {}

	/**
	 * These calls only hook each register onto the bus. The entries themselves are created later,
	 * during the registration events.
	 */
	public static void register(IEventBus modBus) {
		BLOCKS.register(modBus);
		ITEMS.register(modBus);
		BLOCK_ENTITIES.register(modBus);
		MENUS.register(modBus);
		TABS.register(modBus);
	}
}
