/*
 * Container menu for the skill book table: a book slot and four material slots backed by the block
 * entity, a result slot backed by a separate ResultContainer, then the 36 player inventory slots.
 * The player picks a skill through setSelectedSkill. updateResult then uses canCraft to check the
 * inputs against the MaterialConfig requirements for that skill's category and shows an enchanted
 * skill book as a preview. Taking the preview triggers ResultSlot's take hook, which consumes the
 * book and materials and recomputes the preview. fillFromInventory moves the needed items out of
 * the player's inventory into the input slots. On the client, requirements arrive through the
 * extra data read in fromNetwork instead of being loaded locally.
 */
package com.telrifen.skillbooktable.menu;

import com.telrifen.skillbooktable.block.SkillBookTableBlockEntity;
import com.telrifen.skillbooktable.config.MaterialConfig;
import com.telrifen.skillbooktable.registry.ModRegistry;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.data.reloader.SkillManager;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.item.EpicFightItems;
import yesman.epicfight.world.item.SkillBookItem;

public class SkillBookTableMenu extends AbstractContainerMenu {
    /**
     * Menu slot layout: 0 is the book, 1 to 4 are materials, 5 is the result and 6 to 41 are the
     * player's slots (SLOT_COUNT is 42). The loops over FIRST_MATERIAL_SLOT..RESULT_SLOT rely on
     * RESULT_SLOT being 1 + MaterialConfig.MAX_MATERIALS.
     */
    public static final int BOOK_SLOT = 0;
    public static final int FIRST_MATERIAL_SLOT = 1;
    public static final int RESULT_SLOT = 5;
    public static final int FIRST_PLAYER_SLOT = 6;
    public static final int SLOT_COUNT = FIRST_PLAYER_SLOT + 36;

    /** Y of the single input row shared by the book, material and result slots. */
    public static final int INPUT_ROW_Y = 122;
    /**
     * Material slots sit at x 45, 63, 81 and 99 (18 px apart), between the book slot and the
     * result slot.
     */
    public static final int BOOK_SLOT_X = 9;
    public static final int MATERIAL_SLOT_X = 45;
    public static final int RESULT_SLOT_X = 153;

    private final SkillBookTableBlockEntity blockEntity;
    private final MaterialConfig.Requirements requirements;

    /**
     * Holds only the preview, which is never saved in the block entity.
     */
    private final ResultContainer resultContainer = new ResultContainer();
    @Nullable
    private Skill selectedSkill;

    /** Client-side constructor, reads the block position and the recipe config from the extra data. */
    public static SkillBookTableMenu fromNetwork(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        // The block position must be read before the requirements, in the same order the extra
        // data was written.
        BlockPos pos = buf.m_130135_();
        MaterialConfig.Requirements requirements = MaterialConfig.Requirements.read(buf);
        // Looks up the block entity at that position in the client player's level. If the lookup
        // returns null, m_6875_ reports the menu as invalid.
        SkillBookTableBlockEntity blockEntity = (SkillBookTableBlockEntity) playerInventory.f_35978_.m_9236_().m_7702_(pos);

        return new SkillBookTableMenu(containerId, playerInventory, blockEntity, requirements);
    }

    public SkillBookTableMenu(int containerId, Inventory playerInventory, SkillBookTableBlockEntity blockEntity, MaterialConfig.Requirements requirements) {
        super(ModRegistry.SKILL_BOOK_TABLE_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.requirements = requirements;

        // Enchanting row: book input | 4 material slots (same 18px pitch, one row) | result
        this.m_38897_(new InputSlot(blockEntity, BOOK_SLOT, BOOK_SLOT_X, INPUT_ROW_Y));

        for (int i = 0; i < MaterialConfig.MAX_MATERIALS; i++) {
            // For the four material slots, the block-entity index equals the menu slot index.
            this.m_38897_(new InputSlot(blockEntity, FIRST_MATERIAL_SLOT + i, MATERIAL_SLOT_X + i * 18, INPUT_ROW_Y));
        }

        this.m_38897_(new ResultSlot(this.resultContainer, 0, RESULT_SLOT_X, INPUT_ROW_Y));

        // player inventory and hotbar
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Container indices 9 to 35 form the three main rows at y 154, 172 and 190, and
                // indices 0 to 8 form the hotbar at y 212.
                this.m_38897_(new Slot(playerInventory, 9 + row * 9 + col, 8 + col * 18, 154 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 212));
        }
    }

    public MaterialConfig.Requirements getRequirements() {
        return this.requirements;
    }

    @Nullable
    public Skill getSelectedSkill() {
        return this.selectedSkill;
    }

    /** Sets the skill to enchant (null for none) and refreshes the result slot. */
    public void setSelectedSkill(@Nullable ResourceLocation skillName) {
        Skill skill = skillName == null ? null : SkillManager.getSkill(skillName.toString());

        // Skills whose category is not learnable or not configured are turned into no selection.
        // As this is the only assignment, selectedSkill is always null or in a configured
        // category.
        if (skill != null && (!skill.getCategory().learnable() || MaterialConfig.categoryIndexOf(skill.getCategory()) < 0)) {
            skill = null;
        }

        this.selectedSkill = skill;
        this.updateResult();
    }

    /**
     * Tops up the book and material slots from the player's inventory to the amounts
     * needed for the selected skill. Existing items are never evicted: items only go
     * where the same item is already present or where a slot is free, with maximum
     * stack sizes respected throughout.
     */
    public void fillFromInventory(Player player) {
        if (this.selectedSkill == null) {
            return;
        }

        int category = MaterialConfig.categoryIndexOf(this.selectedSkill.getCategory());

        if (category < 0) {
            return;
        }

        MaterialConfig.Ingredient book = this.requirements.book();
        ItemStack bookSlot = this.blockEntity.m_8020_(BOOK_SLOT);

        // A book slot holding any other item, or a stack with data, is left untouched.
        if (bookSlot.m_41619_() || bookSlot.m_150930_(book.item()) && !bookSlot.m_41782_()) {
            int have = bookSlot.m_150930_(book.item()) ? bookSlot.m_41613_() : 0;
            int room = new ItemStack(book.item()).m_41741_() - have;
            // Example: a requirement of 3 with 1 in the slot and a maximum stack of 64 gives
            // min(2, 63) = 2 books to pull.
            int deficit = Math.min(book.count() - have, room);

            if (deficit > 0) {
                int moved = extractFromPlayer(player, book.item(), deficit);

                if (moved > 0) {
                    if (bookSlot.m_41619_()) {
                        this.blockEntity.m_6836_(BOOK_SLOT, new ItemStack(book.item(), moved));
                    } else {
                        bookSlot.m_41769_(moved);
                        this.blockEntity.m_6596_();
                    }
                }
            }
        }

        for (MaterialConfig.Ingredient ingredient : this.requirements.byCategory().get(category)) {
            int have = 0;

            for (int i = FIRST_MATERIAL_SLOT; i < RESULT_SLOT; i++) {
                ItemStack stack = this.blockEntity.m_8020_(i);

                if (stack.m_150930_(ingredient.item())) {
                    // Tagged stacks count toward the current amount, as they do in canCraft, even
                    // though they are never topped up.
                    have += stack.m_41613_();
                }
            }

            // Duplicate entries of one item add up, as in canCraft.
            int needed = this.requirements.byCategory().get(category).stream().filter(other -> other.item() == ingredient.item()).mapToInt(MaterialConfig.Ingredient::count).sum();
            // Example: entries of the same item for 8 and 2 give needed = 10. With 3 already in
            // the slots and 5 free capacity, 5 are pulled. The duplicate entry is visited again
            // later and finds nothing more that can be added.
            int deficit = Math.min(needed - have, materialCapacity(ingredient.item()));

            if (deficit <= 0) {
                continue;
            }

            // May return less than requested. It never exceeds materialCapacity just computed for
            // this item, so all of it fits in the two passes below.
            int moved = extractFromPlayer(player, ingredient.item(), deficit);

            // The first pass fills untagged stacks of the same item; only the remainder opens empty slots.
            for (int i = FIRST_MATERIAL_SLOT; i < RESULT_SLOT && moved > 0; i++) {
                ItemStack stack = this.blockEntity.m_8020_(i);

                if (stack.m_150930_(ingredient.item()) && !stack.m_41782_()) {
                    int add = Math.min(moved, stack.m_41741_() - stack.m_41613_());

                    if (add > 0) {
                        stack.m_41769_(add);
                        this.blockEntity.m_6596_();
                        moved -= add;
                    }
                }
            }

            for (int i = FIRST_MATERIAL_SLOT; i < RESULT_SLOT && moved > 0; i++) {
                if (this.blockEntity.m_8020_(i).m_41619_()) {
                    // Each empty slot receives at most one full stack.
                    int add = Math.min(moved, new ItemStack(ingredient.item()).m_41741_());
                    this.blockEntity.m_6836_(i, new ItemStack(ingredient.item(), add));
                    moved -= add;
                }
            }
        }

        // Direct container writes above do not pass through InputSlot, so the preview is refreshed
        // here.
        this.updateResult();
    }

    /** Room left for an item in the material slots: empty slots count fully, untagged slots with the same item count their free space. */
    private int materialCapacity(Item item) {
        // Example: one empty slot plus an untagged stack of 60 with a maximum of 64 gives 64 + 4 =
        // 68.
        int capacity = 0;
        int maxStack = new ItemStack(item).m_41741_();

        for (int i = FIRST_MATERIAL_SLOT; i < RESULT_SLOT; i++) {
            ItemStack stack = this.blockEntity.m_8020_(i);

            if (stack.m_41619_()) {
                capacity += maxStack;
            } else if (stack.m_150930_(item) && !stack.m_41782_()) {
                capacity += maxStack - stack.m_41613_();
            }
        }

        return capacity;
    }

    /** Removes up to the given amount of untagged stacks of the item from the player's main inventory. */
    private static int extractFromPlayer(Player player, Item item, int amount) {
        int extracted = 0;

        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (extracted >= amount) {
                break;
            }

            if (stack.m_150930_(item) && !stack.m_41782_()) {
                // Stacks are shrunk in place, in inventory order, and a stack shrunk to zero
                // becomes empty.
                int take = Math.min(amount - extracted, stack.m_41613_());
                stack.m_41774_(take);
                extracted += take;
            }
        }

        if (extracted > 0) {
            // The inventory is marked changed once, and only if something was taken.
            player.m_150109_().m_6596_();
        }

        return extracted;
    }

    /** Whether the book slot holds at least the configured amount of the base skill book. */
    public boolean hasEnoughBook() {
        MaterialConfig.Ingredient book = this.requirements.book();
        // Reads through the menu slot, which shows the same block-entity contents; tagged books
        // are accepted.
        ItemStack stack = this.f_38839_.get(BOOK_SLOT).m_7993_();

        return stack.m_150930_(book.item()) && stack.m_41613_() >= book.count();
    }

    /** Whether the material slots hold at least the required total amount (duplicates stack). */
    public boolean hasEnough(MaterialConfig.Ingredient ingredient) {
        int count = 0;

        for (int i = FIRST_MATERIAL_SLOT; i < RESULT_SLOT; i++) {
            ItemStack stack = this.f_38839_.get(i).m_7993_();

            if (stack.m_150930_(ingredient.item())) {
                count += stack.m_41613_();
            }
        }

        // Sums every material slot holding the item, e.g. stacks of 5 and 4 satisfy a count of 8,
        // and compares the total with this single entry's count.
        return count >= ingredient.count();
    }

    public void updateResult() {
        ItemStack result = ItemStack.f_41583_;

        if (this.selectedSkill != null && this.canCraft(this.selectedSkill)) {
            result = new ItemStack(EpicFightItems.SKILLBOOK.get());
            SkillBookItem.setContainingSkill(this.selectedSkill, result);
        }

        this.resultContainer.m_6836_(0, result);
        // Pushes the new preview out to the menu's listeners.
        this.m_38946_();
    }

    /** Whether the table holds the base books and all materials for the skill's category. */
    private boolean canCraft(Skill skill) {
        int category = MaterialConfig.categoryIndexOf(skill.getCategory());

        if (category < 0) {
            return false;
        }

        ItemStack bookStack = this.blockEntity.m_8020_(BOOK_SLOT);

        // Tagged books pass this check, unlike in fillFromInventory.
        if (!bookStack.m_150930_(this.requirements.book().item()) || bookStack.m_41613_() < this.requirements.book().count()) {
            return false;
        }

        Map<Item, Integer> needed = new HashMap<>();

        for (MaterialConfig.Ingredient ingredient : this.requirements.byCategory().get(category)) {
            // Duplicate entries merge, e.g. an item listed for 8 and for 2 needs 10.
            needed.merge(ingredient.item(), ingredient.count(), Integer::sum);
        }

        Map<Item, Integer> available = new HashMap<>();

        for (int i = FIRST_MATERIAL_SLOT; i < RESULT_SLOT; i++) {
            ItemStack stack = this.blockEntity.m_8020_(i);

            if (!stack.m_41619_()) {
                // Items in the slots that are not required are summed too but never checked, so
                // extra items do not block crafting.
                available.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
            }
        }

        for (Map.Entry<Item, Integer> entry : needed.entrySet()) {
            if (available.getOrDefault(entry.getKey(), 0) < entry.getValue()) {
                return false;
            }
        }

        return true;
    }

    /** Consumes the base books and materials for the given skill. */
    private void consumeMaterials(Skill skill) {
        int category = MaterialConfig.categoryIndexOf(skill.getCategory());
        // Removes the configured number of books from the book slot.
        this.blockEntity.m_7407_(BOOK_SLOT, this.requirements.book().count());

        Map<Item, Integer> needed = new HashMap<>();

        for (MaterialConfig.Ingredient ingredient : this.requirements.byCategory().get(category)) {
            needed.merge(ingredient.item(), ingredient.count(), Integer::sum);
        }

        for (Map.Entry<Item, Integer> entry : needed.entrySet()) {
            int remaining = entry.getValue();

            // Takes from the lowest slot index first, tagged stacks included, until the merged
            // amount is met.
            for (int i = FIRST_MATERIAL_SLOT; i < RESULT_SLOT && remaining > 0; i++) {
                ItemStack stack = this.blockEntity.m_8020_(i);

                if (stack.m_150930_(entry.getKey())) {
                    int take = Math.min(remaining, stack.m_41613_());
                    this.blockEntity.m_7407_(i, take);
                    remaining -= take;
                }
            }
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // Requires a block entity and its own validity check for the player.
        return this.blockEntity != null && this.blockEntity.m_6542_(player);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // inputs stay in the block entity; only the preview result is cleared
        this.resultContainer.m_6836_(0, ItemStack.f_41583_);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack moved = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            moved = stack.m_41777_();

            if (index == RESULT_SLOT) {
                // The result goes to the player slots, filled from the end of the range.
                if (!this.m_38903_(stack, FIRST_PLAYER_SLOT, SLOT_COUNT, true)) {
                    return ItemStack.f_41583_;
                }

                // Clears the preview and then runs the take hook, which consumes the inputs and
                // recomputes the preview.
                slot.m_5852_(ItemStack.f_41583_);
                slot.m_142406_(player, moved);
                return moved;
            }

            if (index < RESULT_SLOT) {
                // Input slots move their contents to the player slots.
                if (!this.m_38903_(stack, FIRST_PLAYER_SLOT, SLOT_COUNT, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (!(stack.m_150930_(this.requirements.book().item()) ? this.m_38903_(stack, BOOK_SLOT, BOOK_SLOT + 1, false) : this.m_38903_(stack, FIRST_MATERIAL_SLOT, RESULT_SLOT, false))) {
                return ItemStack.f_41583_;
            }

            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved, and returning empty ends the shift-click
            // loop.
            if (stack.m_41613_() == moved.m_41613_()) {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(player, stack);
        }

        return moved;
    }

    /** Input slots refresh the preview result when their contents change. */
    private class InputSlot extends Slot {
        InputSlot(SkillBookTableBlockEntity container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public void m_6654_() {
            // Any change made through these slots recomputes the preview.
            super.m_6654_();
            SkillBookTableMenu.this.updateResult();
        }
    }

    /** Taking the result consumes the base books and the selected skill's category materials. */
    private class ResultSlot extends Slot {
        ResultSlot(ResultContainer container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // Nothing can be placed into the result slot.
            return false;
        }

        @Override
        public boolean m_8010_(Player player) {
            // A preview left stale by another viewer's change to the inputs cannot be taken.
            Skill skill = SkillBookTableMenu.this.selectedSkill;
            // Rechecks the inputs at pickup time.
            return skill != null && SkillBookTableMenu.this.canCraft(skill);
        }

        @Override
        public void m_142406_(Player player, ItemStack stack) {
            Skill skill = SkillBookTableMenu.this.selectedSkill;

            if (skill != null) {
                // After the inputs are consumed, updateResult shows a new preview if enough
                // remains for another book.
                SkillBookTableMenu.this.consumeMaterials(skill);
            }

            SkillBookTableMenu.this.updateResult();
            super.m_142406_(player, stack);
        }
    }
}
