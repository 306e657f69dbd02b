// Stand-in for Minecraft's AbstractContainerScreen: centres the panel and draws background, slot items, the
// hovered slot, labels and the hovered item's tooltip as vanilla does; slot clicks are not handled.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_ = 8;
    protected int f_97729_ = 6;
    protected int f_97730_ = 8;
    protected int f_97731_;
    protected final T f_97732_;
    protected int f_97735_;
    protected int f_97736_;
    private final Component playerInventoryTitle = Component.m_237115_("container.inventory");
    @Nullable
    private Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_97731_ = this.f_97727_ - 94;
    }

    public T getMenu() {
        return f_97732_;
    }

    public int getGuiLeft() {
        return f_97735_;
    }

    public int getGuiTop() {
        return f_97736_;
    }

    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_7286_(guiGraphics, partialTick, mouseX, mouseY);
        guiGraphics.translate(this.f_97735_, this.f_97736_);
        this.hoveredSlot = null;
        // Every slot is drawn and can be hovered here, whereas vanilla skips inactive slots and
        // also draws the stack held on the cursor.
        for (Slot slot : this.f_97732_.f_38839_) {
            guiGraphics.m_280480_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
            guiGraphics.m_280370_(this.f_96547_, slot.m_7993_(), slot.f_40220_, slot.f_40221_);
            if (mouseX >= this.f_97735_ + slot.f_40220_ - 1 && mouseX < this.f_97735_ + slot.f_40220_ + 17
                    && mouseY >= this.f_97736_ + slot.f_40221_ - 1 && mouseY < this.f_97736_ + slot.f_40221_ + 17) {
                this.hoveredSlot = slot;
                guiGraphics.m_280509_(slot.f_40220_, slot.f_40221_, slot.f_40220_ + 16, slot.f_40221_ + 16, 0x80FFFFFF);
            }
        }
        this.m_280003_(guiGraphics, mouseX, mouseY);
        guiGraphics.translate(-this.f_97735_, -this.f_97736_);
    }

    protected abstract void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.getTitle(), this.f_97728_, this.f_97729_, 0x404040, false);
        guiGraphics.m_280614_(this.f_96547_, this.playerInventoryTitle, this.f_97730_, this.f_97731_, 0x404040, false);
    }

    protected void m_280072_(GuiGraphics guiGraphics, int x, int y) {
        // Only the item's name is shown, even while a stack is carried; vanilla shows the full
        // item tooltip and only with an empty cursor.
        if (this.hoveredSlot != null && this.hoveredSlot.m_6657_()) {
            guiGraphics.m_280666_(this.f_96547_, List.of(this.hoveredSlot.m_7993_().m_41786_()), x, y);
        }
    }
}
