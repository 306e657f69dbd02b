/*
 * Tests the table's rules at their edges: which skills and select packets are accepted, how
 * topping up treats tagged stacks, stack limits and foreign items, how crafting counts and
 * consumes inputs, when the result may move, and how a client-side table loads and shows its book.
 * Config changes are undone after each test.
 */
package com.telrifen.skillbooktable;

import static org.junit.jupiter.api.Assertions.*;

import com.telrifen.skillbooktable.block.SkillBookTableBlock;
import com.telrifen.skillbooktable.block.SkillBookTableBlockEntity;
import com.telrifen.skillbooktable.example.TableSession;
import com.telrifen.skillbooktable.menu.SkillBookTableMenu;
import com.telrifen.skillbooktable.network.CPSelectSkill;
import com.telrifen.skillbooktable.network.ModNetwork;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

class TableRulesTest {

    @AfterEach
    void restoreDefaults() throws Exception {
        Fixture.config(null);
    }

    @Test
    void onlyLearnableSkillsOfListedCategoriesAreKeptAndStaleRequestsChangeNothing() {
        // The player holds a book, but no accepted selection ever happens, so the table must stay
        // empty.
        Fixture.Session session = Fixture.open(new ItemStack(Items.f_42517_));
        session.server().setSelectedSkill(Fixture.NOT_LEARNABLE.getRegistryName());
        assertNull(session.server().getSelectedSkill());
        session.server().setSelectedSkill(Fixture.UNLISTED.getRegistryName());
        assertNull(session.server().getSelectedSkill());
        // A container id one off from the open menu marks the packet as stale, and it must select
        // nothing.
        ModNetwork.CHANNEL.sendToServer(new CPSelectSkill(session.server().f_38840_ + 1, Fixture.ROLL.getRegistryName()));
        assertNull(session.server().getSelectedSkill());
        assertTrue(session.table().m_7983_());
    }

    @Test
    void toppingUpSkipsTaggedStacksKeepsOtherItemsAndStackLimits() throws Exception {
        // The book count of 100 exceeds a stack, and two shields are asked for in the guard
        // category.
        Fixture.config("""
                {"book": {"item": "minecraft:book", "count": 100}, "categories": {"guard": [
                  {"item": "minecraft:shield", "count": 2}, {"item": "minecraft:feather", "count": 8}]}}""");
        ItemStack tagged = tagged(Items.f_42402_);
        tagged.m_41764_(10);
        Fixture.Session session = Fixture.open(new ItemStack(Items.f_42517_, 64), new ItemStack(Items.f_42517_, 64),
                new ItemStack(Items.f_42740_, 5), tagged, new ItemStack(Items.f_42402_, 3));
        session.put(4, new ItemStack(Items.f_42415_, 64));
        session.clickTab(1);
        session.clickCell(0);
        // The book slot stops at 64 rather than 100, the two shields take slots 1 and 2, only the
        // 3 untagged feathers are moved, and the diamonds in slot 4 stay.
        assertEquals(List.of("64 book", "1 shield", "1 shield", "3 feather", "64 diamond"), session.contents());
        // All 10 tagged feathers stay in the inventory.
        assertEquals(10, session.player().m_150109_().f_35974_.stream().filter(ItemStack::m_41782_).mapToInt(ItemStack::m_41613_).sum());
        session = Fixture.open(new ItemStack(Items.f_42517_, 5), new ItemStack(Items.f_42402_, 3));
        session.put(0, tagged(Items.f_42517_));
        session.put(1, tagged(Items.f_42402_));
        session.clickTab(1);
        session.clickCell(0);
        // Tagged stacks already in slots 0 and 1 are neither replaced nor merged, so the 3
        // untagged feathers go to slot 2 and the book slot keeps 1.
        assertEquals(List.of("1 book", "1 feather", "3 feather", "", ""), session.contents());
        assertTrue(session.slot(0).m_41782_() && session.slot(1).m_41782_() && !session.slot(2).m_41782_());
    }

    @Test
    void craftingAddsUpDuplicatesIgnoresOtherItemsAndTakesLowestSlotsFirst() throws Exception {
        // The two feather entries add up to one requirement of 10 feathers.
        Fixture.config("""
                {"categories": {"dodge": [{"item": "minecraft:feather", "count": 8}, {"item": "minecraft:feather", "count": 2}]}}""");
        Fixture.Session session = Fixture.open();
        session.put(0, new ItemStack(Items.f_42517_));
        session.put(1, new ItemStack(Items.f_42402_, 6));
        session.put(2, new ItemStack(Items.f_42415_, 5));
        session.put(3, new ItemStack(Items.f_42402_, 3));
        session.clickCell(0);
        // 6 + 3 = 9 feathers fall one short, so there is no result.
        assertTrue(session.slot(SkillBookTableMenu.RESULT_SLOT).m_41619_());
        session.put(4, new ItemStack(Items.f_42402_, 6));
        assertFalse(session.server().m_7648_(session.player(), SkillBookTableMenu.RESULT_SLOT).m_41619_());
        // Adding 6 in slot 4 makes 15. The craft takes the book, then feathers from the lowest
        // slots first: 6 from slot 1, 3 from slot 3 and 1 from slot 4, leaving 5; the diamonds are
        // ignored.
        assertEquals(List.of("", "", "5 diamond", "", "5 feather"), session.contents());
    }

    @Test
    void theResultMovesOnlyWhole() {
        // Thirty-six separate copies of a full stack leave no room in the inventory.
        Fixture.Session session = Fixture.open(Collections.nCopies(36, new ItemStack(Items.f_42415_, 64)).stream().map(ItemStack::m_41777_).toArray(ItemStack[]::new));
        session.put(0, new ItemStack(Items.f_42517_));
        session.put(1, new ItemStack(Items.f_42402_, 8));
        session.put(2, new ItemStack(Items.f_42616_, 2));
        session.clickCell(0);
        // With no room the result does not move at all: the move returns empty, the inputs stay,
        // and the preview remains.
        assertTrue(session.server().m_7648_(session.player(), SkillBookTableMenu.RESULT_SLOT).m_41619_());
        assertEquals(List.of("1 book", "8 feather", "2 emerald", "", ""), session.contents());
        assertFalse(session.slot(SkillBookTableMenu.RESULT_SLOT).m_41619_());
    }

    @Test
    void aClientTableLeavesHasBookAloneAndLoadingClearsMissingSlots() {
        // true makes this a client level, where setting a book must leave HAS_BOOK false.
        Level client = new Level(true);
        BlockPos pos = new BlockPos(0, 64, 0);
        SkillBookTableBlockEntity table = TableSession.place(client, pos);
        table.m_6836_(0, new ItemStack(Items.f_42517_));
        assertFalse(client.getBlockState(pos).m_61143_(SkillBookTableBlock.HAS_BOOK));
        // Loading a tag with no items empties every slot, including the book set above.
        table.m_142466_(new CompoundTag());
        assertTrue(table.m_7983_());
    }

    private static ItemStack tagged(Item item) {
        ItemStack stack = new ItemStack(item);
        // Any custom tag entry makes the stack tagged, so topping up must treat it apart from
        // plain stacks of the same item.
        stack.m_41784_().m_128359_("name", "kept");
        return stack;
    }
}
