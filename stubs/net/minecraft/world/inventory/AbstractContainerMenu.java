// Stand-in for Minecraft's AbstractContainerMenu: slots, vanilla's moveItemStackTo, and m_38946_ sending changed
// slots to the client's copy of the menu, which NetworkHooks links as "remote".
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike vanilla, m_38946_ sends no packets: it copies each slot whose stack differs into the same
 * index of the linked remote menu, does nothing while remote is null, and leaves the carried stack
 * and data slots unsynced.
 */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    public final int f_38840_;
    private final MenuType<?> menuType;
    @Nullable
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public void m_38946_() {
        if (remote == null) {
            return;
        }
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            Slot remoteSlot = remote.f_38839_.get(i);
            if (!ItemStack.matches(stack, remoteSlot.m_7993_())) {
                remoteSlot.m_5852_(stack.m_41777_());
            }
        }
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * Empty here; vanilla's removed hands the carried stack back to a server player.
     */
    public void m_6877_(Player player) {
    }

    /** The host's shift-click: a slot that the player may not take from moves nothing. */
    public ItemStack shiftClick(Player player, int index) {
        return f_38839_.get(index).m_8010_(player) ? m_7648_(player, index) : ItemStack.f_41583_;
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                if (!target.m_41619_() && ItemStack.isSameItemSameTags(stack, target)) {
                    int total = target.m_41613_() + stack.m_41613_();
                    int max = slot.m_5866_(stack);
                    if (total <= max) {
                        stack.m_41764_(0);
                        target.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (target.m_41613_() < max) {
                        stack.m_41774_(max - target.m_41613_());
                        target.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (!slot.m_6657_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.split(slot.m_5866_(stack)));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
