// Stand-in for Minecraft's Inventory: the 36 main and hotbar slots, filled as vanilla does.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final NonNullList<ItemStack> f_35974_ = items;
    public final Player f_35978_;

    public Inventory(Player player) {
        super(36);
        this.f_35978_ = player;
    }

    /** Merges into stacks of the same item and tag first, then fills free slots; false if part of the stack is left over. */
    public boolean m_36054_(ItemStack stack) {
        for (ItemStack held : items) {
            if (!stack.m_41619_() && ItemStack.isSameItemSameTags(held, stack)) {
                int add = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                held.m_41769_(add);
                stack.m_41774_(add);
            }
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                items.set(i, stack.split(stack.m_41741_()));
            }
        }
        return stack.m_41619_();
    }
}
