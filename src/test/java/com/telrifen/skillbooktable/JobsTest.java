/*
 * One test per job of the mod, each run through Fixture and TableSession. The covered jobs are
 * registration, the creative tab, opening the menu, browsing and selecting skills, topping up and
 * crafting, shift-click moves, and saving the table.
 */
package com.telrifen.skillbooktable;

import static org.junit.jupiter.api.Assertions.*;

import com.telrifen.skillbooktable.block.SkillBookTableBlock;
import com.telrifen.skillbooktable.block.SkillBookTableBlockEntity;
import com.telrifen.skillbooktable.config.MaterialConfig;
import com.telrifen.skillbooktable.example.TableSession;
import com.telrifen.skillbooktable.menu.SkillBookTableMenu;
import com.telrifen.skillbooktable.network.CPSelectSkill;
import com.telrifen.skillbooktable.network.ModNetwork;
import com.telrifen.skillbooktable.registry.ModRegistry;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** One test a job, each driven through the mod as the host joins it. */
class JobsTest {
    /**
     * One id shared by the block, its item, the block entity type and the menu type.
     */
    private static final ResourceLocation TABLE = new ResourceLocation("epicfight_skillbook_table", "skill_book_table");

    @Test
    void loadingRegistersEveryPartUnderTheModId() {
        // Opening first makes sure Fixture's static block has booted the mod.
        Fixture.Session session = Fixture.open();
        assertInstanceOf(SkillBookTableBlock.class, ForgeRegistries.BLOCKS.getValue(TABLE));
        assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(TABLE));
        assertSame(ModRegistry.SKILL_BOOK_TABLE_BLOCK_ENTITY.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(TABLE));
        assertSame(ModRegistry.SKILL_BOOK_TABLE_MENU.get(), ForgeRegistries.MENU_TYPES.getValue(TABLE));
        assertNotNull(MenuScreens.getScreenFactory(ModRegistry.SKILL_BOOK_TABLE_MENU.get()));
        // The packet carries the server menu's container id; the next line expects the server to
        // have applied it.
        ModNetwork.CHANNEL.sendToServer(new CPSelectSkill(session.server().f_38840_, Fixture.ROLL.getRegistryName()));
        assertSame(Fixture.ROLL, session.server().getSelectedSkill());
    }

    @Test
    void creativeTabHoldsOnlyTheTable() {
        CreativeModeTab tab = ForgeRegistry.of(Registries.f_279569_).getValue(new ResourceLocation("epicfight_skillbook_table", "main"));
        assertEquals("Skill Book Table", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().m_150930_(ModRegistry.SKILL_BOOK_TABLE_ITEM.get()));
        // The tab must list only the table item, nothing else.
        assertEquals(List.of(ModRegistry.SKILL_BOOK_TABLE_ITEM.get()), tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
    }

    @Test
    void usingTheTableOpensTheMenuOnBothSidesWhileItStands() {
        Fixture.Session session = Fixture.open();
        assertEquals("Skill Book Table", session.screen().getTitle().getString());
        assertNotSame(session.server(), session.client());
        // Distinct menu objects on the two sides must share one container id.
        assertEquals(session.server().f_38840_, session.client().f_38840_);
        // The client menu's requirements come from the extra data the block writes, so they must
        // equal the server's config.
        assertEquals(MaterialConfig.get(), session.client().getRequirements());
        assertTrue(session.server().m_6875_(session.player()));
        // Replacing the table with a plain block must make m_6875_ fail for the player who still
        // has the menu open.
        session.level().m_7731_(session.pos(), new Block(BlockBehaviour.Properties.m_284310_()).m_49966_(), 3);
        assertFalse(session.server().m_6875_(session.player()));
    }

    @Test
    void theScreenBrowsesSortedSkillsByTabAndScrolls() {
        Fixture.Session session = Fixture.open();
        // Cell 0 of the first tab is ROLL although STEP was registered first, so the list is
        // sorted.
        session.clickCell(0);
        assertSame(Fixture.ROLL, session.client().getSelectedSkill());
        session.clickTab(4);
        // One wheel step of -1 moves the list one row of eight down, so cell 0 then shows
        // identity_08.
        session.screen().m_6050_(session.screen().getGuiLeft() + 20, session.screen().getGuiTop() + 40, -1);
        session.clickCell(0);
        assertEquals("epicfight:identity_08", session.client().getSelectedSkill().getRegistryName().toString());
        // Clicks at x 162 on the grid's top edge, then drags down 71 px, releases with m_6348_,
        // and drags up 71 px.
        session.click(162, 38);
        session.screen().m_7979_(0, session.screen().getGuiTop() + 38 + 71, 0, 0, 71);
        session.screen().m_6348_(0, 0, 0);
        session.screen().m_7979_(0, session.screen().getGuiTop() + 38, 0, 0, -71);
        session.clickCell(1);
        // identity_09 in cell 1 means the list is again one row down, and the drag made after
        // release has not moved it back up.
        assertEquals("epicfight:identity_09", session.client().getSelectedSkill().getRegistryName().toString());
        GuiGraphics graphics = session.render(17, 47);
        // Renders with the mouse over cell 0 and checks one pixel 10 px right of it and 14 px
        // above it against a fixed colour.
        assertEquals(0xFF5000FF, session.pixel(graphics, 17 + 10, 47 - 14));
    }

    @Test
    void clickingASkillSelectsItOnBothSidesAndTopsUpTheSlots() {
        // The inventory holds 5 books, 20 feathers and 3 emeralds; selecting ROLL should move in 1
        // book, 8 feathers and 2 emeralds.
        Fixture.Session session = Fixture.open(new ItemStack(Items.f_42517_, 5), new ItemStack(Items.f_42402_, 20), new ItemStack(Items.f_42616_, 3));
        session.clickCell(0);
        assertSame(Fixture.ROLL, session.client().getSelectedSkill());
        assertSame(Fixture.ROLL, session.server().getSelectedSkill());
        assertEquals(List.of("1 book", "8 feather", "2 emerald", "", ""), session.contents());
        // 20 - 8 leaves 12 feathers in the player's second inventory slot.
        assertEquals("12 feather", Fixture.describe(session.player().m_150109_().m_8020_(1)));
        session.clickTab(1);
        // Changing tab clears the selection on both sides.
        assertNull(session.client().getSelectedSkill());
        assertNull(session.server().getSelectedSkill());
    }

    @Test
    void statusLineGhostsAndTintsFollowTheInputs() {
        Fixture.Session session = Fixture.open(new ItemStack(Items.f_42517_));
        // Before any selection only the status colour 0x606060 appears in the status line.
        assertTrue(showsStatus(session, 0x606060, session.render(0, 0)));
        session.clickTab(1);
        session.clickCell(0);
        GuiGraphics graphics = session.render(0, 0);
        assertTrue(showsStatus(session, 0xB02020, graphics));
        // With GUARD chosen and no materials, the first material slot shows something other than
        // the plain background there.
        assertNotEquals(0xFF8B8B8B, session.pixel(graphics, 53, 130));
        session.put(1, new ItemStack(Items.f_42416_, 8));
        session.put(2, new ItemStack(Items.f_42740_));
        graphics = session.render(0, 0);
        assertTrue(showsStatus(session, 0x1F7A1F, graphics));
        // Once the slots hold the right stacks, that pixel is expected to equal the item key's
        // hashCode with the alpha byte set to FF.
        assertEquals(0xFF000000 | ForgeRegistries.ITEMS.getKey(Items.f_42416_).hashCode(), session.pixel(graphics, 53, 130));
    }

    @Test
    void takingTheResultUsesUpTheInputsAndRecomputesThePreview() {
        Fixture.Session session = Fixture.open();
        session.put(0, new ItemStack(Items.f_42517_, 2));
        session.put(1, new ItemStack(Items.f_42402_, 16));
        session.put(2, new ItemStack(Items.f_42616_, 4));
        session.clickCell(0);
        // A second player opens the same table, so both menus share its slots.
        ServerPlayer other = TableSession.login(session.level());
        TableSession.use(other, session.pos());
        // The second player takes the feathers out of slot 1, so the first player's shift-click on
        // the result must move nothing.
        other.f_36096_.m_7648_(other, 1);
        assertTrue(session.server().shiftClick(session.player(), SkillBookTableMenu.RESULT_SLOT).m_41619_());
        assertEquals(List.of("2 book", "", "4 emerald", "", ""), session.contents());
        // Moving the second player's first inventory stack back puts the 16 feathers into the
        // table again.
        other.f_36096_.m_7648_(other, SkillBookTableMenu.FIRST_PLAYER_SLOT);
        // Two books allow two crafts. After the first take, 2 - 1 books, 16 - 8 feathers and 4 - 2
        // emeralds remain; after the second everything is used up and no new skill book appears.
        for (int left = 1; left >= 0; left--) {
            ItemStack book = session.slot(SkillBookTableMenu.RESULT_SLOT);
            // Empties the result slot before calling m_142406_, as taking the stack by hand would.
            session.server().f_38839_.get(SkillBookTableMenu.RESULT_SLOT).m_5852_(ItemStack.f_41583_);
            session.server().f_38839_.get(SkillBookTableMenu.RESULT_SLOT).m_142406_(session.player(), book);
            assertEquals("epicfight:roll", book.m_41783_().m_128461_("skill"));
            assertEquals(left == 1 ? List.of("1 book", "8 feather", "2 emerald", "", "") : List.of("", "", "", "", ""), session.contents());
            assertEquals(left == 1, session.slot(SkillBookTableMenu.RESULT_SLOT).m_150930_(ForgeRegistries.ITEMS.getValue(new ResourceLocation("epicfight:skillbook"))));
        }
    }

    @Test
    void shiftClickSortsPlayerStacksIntoTheTableAndBack() {
        Fixture.Session session = Fixture.open(new ItemStack(Items.f_42517_, 3), new ItemStack(Items.f_42402_, 5));
        // Menu slots FIRST_PLAYER_SLOT + 27 and + 28 hold the first two hotbar stacks; books go to
        // the book slot and feathers to the first material slot.
        session.server().m_7648_(session.player(), SkillBookTableMenu.FIRST_PLAYER_SLOT + 27);
        session.server().m_7648_(session.player(), SkillBookTableMenu.FIRST_PLAYER_SLOT + 28);
        assertEquals(List.of("3 book", "5 feather", "", "", ""), session.contents());
        session.server().m_7648_(session.player(), 0);
        assertEquals(List.of("", "5 feather", "", "", ""), session.contents());
        // Moving the book stack back lands in inventory slot 9, the first main slot, not the
        // emptied hotbar slot.
        assertEquals("3 book", Fixture.describe(session.player().m_150109_().m_8020_(9)));
    }

    @Test
    void theTableKeepsSavesAndShowsItsInputs() {
        Fixture.Session session = Fixture.open();
        session.put(0, new ItemStack(Items.f_42517_, 2));
        session.put(3, new ItemStack(Items.f_42402_, 8));
        assertTrue(session.level().getBlockState(session.pos()).m_61143_(SkillBookTableBlock.HAS_BOOK));
        // m_6877_ leaves the stacks in the table instead of handing them back to the player.
        session.server().m_6877_(session.player());
        assertEquals(List.of("2 book", "", "", "8 feather", ""), session.contents());
        // A new entity loaded from the save must keep the stacks in slots 0 and 3.
        SkillBookTableBlockEntity reloaded = new SkillBookTableBlockEntity(session.pos(), session.table().m_58900_());
        reloaded.m_142466_(session.table().saveWithoutMetadata());
        assertEquals(List.of("2 book", "8 feather"), List.of(Fixture.describe(reloaded.m_8020_(0)), Fixture.describe(reloaded.m_8020_(3))));
        // Emptying the book slot turns HAS_BOOK back to false.
        session.put(0, ItemStack.f_41583_);
        assertFalse(session.level().getBlockState(session.pos()).m_61143_(SkillBookTableBlock.HAS_BOOK));
    }

    /** Whether any pixel of the status line has the colour. */
    private static boolean showsStatus(Fixture.Session session, int rgb, GuiGraphics graphics) {
        // Scans the status band, x 8 to 169 and y 111 to 120 relative to the panel, and compares
        // RGB without alpha.
        for (int x = 8; x < 170; x++) {
            for (int y = 111; y < 121; y++) {
                if ((session.pixel(graphics, x, y) & 0xFFFFFF) == rgb) {
                    return true;
                }
            }
        }
        return false;
    }
}
