/*
 * Holds a five-slot inventory for the skill book table block, with slot 0 for the book and four
 * ingredient slots, saves and loads it through NBT, and opens SkillBookTableMenu over itself with
 * the current MaterialConfig. Every mutator that calls m_6596_ also runs updateBookState. That
 * copies whether slot 0 holds a stack into the block's HAS_BOOK property, unless f_58857_ is null
 * or its f_46443_ flag is set.
 */
package com.telrifen.skillbooktable.block;

import com.telrifen.skillbooktable.config.MaterialConfig;
import com.telrifen.skillbooktable.menu.SkillBookTableMenu;
import com.telrifen.skillbooktable.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SkillBookTableBlockEntity extends BlockEntity implements Container, MenuProvider {
    
    public static final int BOOK_SLOT = 0;
    public static final int SIZE = 5; //book + 4 ingredients
    
    /**
     * Fixed at SIZE entries, each starting as ItemStack.f_41583_; m_7983_ reports the container
     * empty only when every one of these stacks passes m_41619_.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);
    
    public SkillBookTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.SKILL_BOOK_TABLE_BLOCK_ENTITY.get(), pos, state);
    }
    
    @Override
    public int m_6643_() {
        return SIZE;
    }
    
    @Override
    public boolean m_7983_() {
        return items.stream().allMatch(ItemStack::m_41619_);
    }
    
    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }
    
    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // Marks the entity changed only when something was actually removed, so taking from an
        // empty slot triggers no save and no block-state check.
        ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
        if (!result.m_41619_())
            m_6596_();
        return result;
    }
    
    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }
    
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        m_6596_();
    }
    
    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }
    
    @Override
    public void m_6211_() {
        items.clear();
        m_6596_();
    }
    
    @Override
    public void m_6596_() {
        // Runs the base behaviour first, then resyncs HAS_BOOK, so each mutator that routes
        // through here keeps the block state in step with slot 0.
        super.m_6596_();
        updateBookState();
    }
    
    private void updateBookState() {
        // Nothing to update while f_58857_ is null, and block state is only written when its
        // f_46443_ flag is clear.
        if (f_58857_ == null || f_58857_.f_46443_)
            return;
        
        BlockState blockState = m_58900_();
        // Blocks whose state lacks HAS_BOOK are left alone; otherwise the state is rewritten only
        // when the stored value differs from the slot, so ordinary ingredient changes cause no
        // block update.
        if (blockState.m_61138_(SkillBookTableBlock.HAS_BOOK)) {
            boolean hasBook = !items.get(BOOK_SLOT).m_41619_();
            if (blockState.m_61143_(SkillBookTableBlock.HAS_BOOK) != hasBook) {
                f_58857_.m_7731_(f_58858_, blockState.m_61124_(SkillBookTableBlock.HAS_BOOK, hasBook), 3);
            }
        }
    }
    
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clearing first means a slot missing from the tag ends up empty instead of keeping its
        // previous stack.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
    }
    
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
    }
    
    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.epicfight_skillbook_table.skill_book_table");
    }
    
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInv, Player player) {
        // The menu receives this entity itself as its container, so slot edits made in the menu go
        // through the methods above and trigger the HAS_BOOK sync.
        return new SkillBookTableMenu(containerId, playerInv, this, MaterialConfig.get());
    }
}
