/*
 * Runs the whole mod without a running game. boot builds a mod event bus, constructs the mod
 * against it, and posts the register and setup events. registerSkill, place, login and use then
 * add skills, a table, a player and an open menu, in that order, since use needs both the placed
 * block entity and the logged-in player. main strings these into one scripted session, prints each
 * step and writes a PNG of the rendered screen. The tests reach the same helpers through Fixture.
 */
package com.telrifen.skillbooktable.example;

import com.telrifen.skillbooktable.SkillBookTableMod;
import com.telrifen.skillbooktable.block.SkillBookTableBlock;
import com.telrifen.skillbooktable.block.SkillBookTableBlockEntity;
import com.telrifen.skillbooktable.client.SkillBookTableScreen;
import com.telrifen.skillbooktable.config.MaterialConfig;
import com.telrifen.skillbooktable.menu.SkillBookTableMenu;
import com.telrifen.skillbooktable.registry.ModRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import yesman.epicfight.api.data.reloader.SkillManager;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillCategory;
import yesman.epicfight.world.item.EpicFightItems;

/**
 * One table session with this program in the host's place: it boots the mod as Forge would, places the
 * table, gives a player books and materials, uses the block, clicks a skill in the screen, takes the
 * book, saves and reloads the table, and saves a screenshot of the screen.
 */
public final class TableSession {

    /**
     * Set on the first boot and never cleared, so later calls return at once and the mod is never
     * constructed or registered twice in one JVM.
     */
    private static boolean booted;

    private TableSession() {
    }

    /** Boots once: vanilla's items, the mod bus, Epic Fight's items, the mod, the register events, then setup. */
    public static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        // Reading a static field of Items makes the JVM initialise that class before the bus and
        // the mod exist.
        Objects.requireNonNull(Items.f_42517_);
        IEventBus modBus = new IEventBus();
        // The context must hold the bus before the mod is built, because the SkillBookTableMod
        // constructor fetches its bus from FMLJavaModLoadingContext.get().
        FMLJavaModLoadingContext.begin(modBus);
        // Epic Fight's item register joins the bus before the item RegisterEvent is posted; the
        // tests expect an epicfight:skillbook item in the result slot.
        EpicFightItems.ITEMS.register(modBus);
        new SkillBookTableMod();
        // One RegisterEvent per registry, blocks first and the creative tab registry last, all
        // posted before any setup event.
        for (ForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES, ForgeRegistry.of(Registries.f_279569_))) {
            modBus.post(new RegisterEvent(registry));
        }
        // Setup follows registration because the client setup listener reads
        // ModRegistry.SKILL_BOOK_TABLE_MENU, which must be registered by then.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
    }

    /**
     * Returns the registered instance so callers can compare skills by identity, as the tests do
     * with assertSame.
     */
    public static Skill registerSkill(String id, SkillCategory category) {
        Skill skill = new Skill(new ResourceLocation(id), category);
        SkillManager.getSkillRegistry().register(skill.getRegistryName(), skill);
        return skill;
    }

    /**
     * Sets the block's default state, with HAS_BOOK false, and returns the entity the block
     * created there; the cast throws if another kind of entity is found.
     */
    public static SkillBookTableBlockEntity place(Level level, BlockPos pos) {
        level.m_7731_(pos, ModRegistry.SKILL_BOOK_TABLE.get().m_49966_(), 3);
        return (SkillBookTableBlockEntity) level.m_7702_(pos);
    }

    /** A player joins; the client plays as that player. */
    public static ServerPlayer login(Level level, ItemStack... stacks) {
        ServerPlayer player = new ServerPlayer(level);
        // A later login replaces this, so the client always plays as the most recent player.
        Minecraft.getInstance().player = player;
        for (ItemStack stack : stacks) {
            player.m_150109_().m_36054_(stack);
        }
        return player;
    }

    /**
     * Calls the block's use handler with the main hand and an empty hit result. On a server level
     * this opens the menu and leaves the table screen as Minecraft's current screen, which main
     * and Fixture.open read right after.
     */
    public static InteractionResult use(ServerPlayer player, BlockPos pos) {
        BlockState state = player.m_9236_().getBlockState(pos);
        return state.getBlock().m_6227_(state, player.m_9236_(), pos, player, InteractionHand.MAIN_HAND, new BlockHitResult());
    }

    public static void main(String[] args) throws Exception {
        // A new temporary directory per run holds the config and the screenshot; the property is
        // set before boot, ahead of anything that reads the config.
        Path dir = Files.createTempDirectory("skill_book_table");
        System.setProperty("fml.configDir", dir.resolve("config").toString());
        System.out.println("config dir: " + dir.resolve("config"));
        boot();
        registerSkill("epicfight:roll", SkillCategories.DODGE);
        registerSkill("epicfight:step", SkillCategories.DODGE);
        registerSkill("epicfight:guard", SkillCategories.GUARD);
        registerSkill("epicfight:parrying", SkillCategories.GUARD);
        registerSkill("epicfight:berserker", SkillCategories.PASSIVE);

        // false makes this a server level; the tests pass true for a client one.
        Level level = new Level(false);
        BlockPos pos = new BlockPos(0, 64, 0);
        SkillBookTableBlockEntity table = place(level, pos);
        ServerPlayer player = login(level, new ItemStack(Items.f_42517_, 3), new ItemStack(Items.f_42416_, 20),
                new ItemStack(Items.f_42740_), new ItemStack(Items.f_42740_), new ItemStack(Items.f_42402_, 5), new ItemStack(Items.f_42686_));

        System.out.println("use: " + use(player, pos));
        SkillBookTableScreen screen = (SkillBookTableScreen) Minecraft.getInstance().screen;
        SkillBookTableMenu menu = screen.getMenu();
        System.out.println("screen: " + screen.getTitle().getString());
        System.out.println("book: " + menu.getRequirements().book());
        // One line per category, in MaterialConfig.CATEGORIES index order, which byCategory
        // follows.
        for (int i = 0; i < MaterialConfig.CATEGORIES.length; i++) {
            System.out.println(MaterialConfig.CATEGORIES[i] + ": " + menu.getRequirements().byCategory().get(i));
        }

        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // Clicks tab 1. Tabs start 8 px in and are 33 px wide, so x 8 + 33 + 15 is the middle of
        // the second tab, at y 25, as Fixture.Session.clickTab computes.
        screen.m_6375_(left + 8 + 33 + 15, top + 15 + 10, 0);
        // Clicks the centre of grid cell 0 (18 px cells from x 8, y 38), selecting that tab's
        // first listed skill and topping up the table from the inventory.
        screen.m_6375_(left + 8 + 9, top + 38 + 9, 0);
        System.out.println("selected: " + menu.getSelectedSkill().getRegistryName());
        System.out.println("table after top-up: " + describe(table, 5));
        System.out.println("result preview: " + describe(menu.f_38839_.get(SkillBookTableMenu.RESULT_SLOT).m_7993_()));

        // Returns the moved book; its tag holds the chosen skill id under the key skill.
        ItemStack book = player.f_36096_.shiftClick(player, SkillBookTableMenu.RESULT_SLOT);
        System.out.println("taken: " + describe(book) + " holding skill " + book.m_41783_().m_128461_("skill"));
        System.out.println("table left: " + describe(table, 5));
        System.out.println("inventory: " + describe(player.m_150109_(), 36));

        screen.m_6375_(left + 8 + 9, top + 38 + 9, 0);
        System.out.println("table topped up again: " + describe(table, 5));
        // A second table in a new server level loads the first one's saved data, so both should
        // print the same contents.
        SkillBookTableBlockEntity reloaded = place(new Level(false), pos);
        reloaded.m_142466_(table.saveWithoutMetadata());
        System.out.println("reloaded: " + describe(reloaded, 5) + ", contents match: " + describe(reloaded, 5).equals(describe(table, 5)));
        boolean hasBook = level.getBlockState(pos).m_61143_(SkillBookTableBlock.HAS_BOOK);
        System.out.println("has_book: " + hasBook + ", matches the reloaded book slot: " + (hasBook == !reloaded.m_8020_(0).m_41619_()));

        GuiGraphics graphics = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        screen.m_88315_(graphics, left + 8 + 9, top + 38 + 9, 0);
        Path png = dir.resolve("skill_book_table.png");
        ImageIO.write(graphics.image(), "png", png.toFile());
        System.out.println("screenshot: " + png);
    }

    /**
     * Skips empty slots, so a table with stacks only in slots 0 and 3 prints two bracketed entries
     * and no gap for slots 1 and 2.
     */
    private static String describe(Container container, int size) {
        return IntStream.range(0, size).mapToObj(i -> describe(container.m_8020_(i))).filter(s -> !s.isEmpty()).collect(Collectors.joining(", ", "[", "]"));
    }

    /**
     * Gives "" for an empty stack, otherwise the count, "x " and the item's registry key.
     */
    private static String describe(ItemStack stack) {
        return stack.m_41619_() ? "" : stack.m_41613_() + "x " + ForgeRegistries.ITEMS.getKey(stack.m_41720_());
    }
}
