/*
 * Draws the skill book table screen entirely from filled rectangles, item renders and skill icons,
 * and turns mouse input into category, skill and scroll choices. Category tabs set
 * selectedCategory, rebuildSkillList refills visibleSkills from SkillManager's registry for that
 * category, and an 8-by-4 window of that list is shown starting at scrollRow. Clicking a skill
 * records it on the client menu and sends CPSelectSkill to the server. The menu's requirements
 * drive ghost items and red highlights on the input slots. Scrollbar dragging and the mouse wheel
 * both move scrollRow within 0 to maxScrollRow().
 */
package com.telrifen.skillbooktable.client;

import com.telrifen.skillbooktable.config.MaterialConfig;
import com.telrifen.skillbooktable.menu.SkillBookTableMenu;
import com.telrifen.skillbooktable.network.CPSelectSkill;
import com.telrifen.skillbooktable.network.ModNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import yesman.epicfight.api.data.reloader.SkillManager;
import yesman.epicfight.skill.Skill;

public class SkillBookTableScreen extends AbstractContainerScreen<SkillBookTableMenu> {
    
    // Classic texture-less MC look: flat panel borders, slot inset boxes,
    // a scrollable skill list and category tabs. Everything is composed
    // from fill calls so no extra resources are needed.
    
    private static final int LIST_X = 8;
    private static final int LIST_Y = 38;
    private static final int LIST_COLS = 8;
    private static final int LIST_ROWS = 4;
    private static final int ENTRY_SIZE = 18;
    /**
     * Column just right of the list window: 8 + 8 * 18 + 3 = 155, leaving a 3-pixel gap after the
     * last cell.
     */
    private static final int SCROLLBAR_X = LIST_X + LIST_COLS * ENTRY_SIZE + 3;
    private static final int SCROLLBAR_WIDTH = 12;
    
    private static final int TAB_Y = 15;
    private static final int TAB_WIDTH = 30;
    private static final int TAB_HEIGHT = 20;
    
    /**
     * Indexed by tab number in renderTabs, so MaterialConfig.CATEGORIES must have no more than
     * these five entries.
     */
    private static final ItemStack[] CATEGORY_ICONS = {
            new ItemStack(Items.f_42402_),
            new ItemStack(Items.f_42740_),
            new ItemStack(Items.f_42534_),
            new ItemStack(Items.f_42648_),
            new ItemStack(Items.f_42686_)
    };
    
    private int selectedCategory = 0;
    /**
     * First visible row of visibleSkills; the top-left cell shows index scrollRow * LIST_COLS.
     */
    private int scrollRow = 0;
    /**
     * Set by a left click on the scrollbar area and cleared on any mouse release; while set, drag
     * events move the list.
     */
    private boolean draggingScrollbar = false;
    private final List<Skill> visibleSkills = new ArrayList<>();
    
    public SkillBookTableScreen(SkillBookTableMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        // f_97726_ and f_97727_ are the width and height that drawPanel fills, here 176 by 236.
        this.f_97726_ = 176;
        this.f_97727_ = 236;
        this.f_97730_ = 8;
        this.f_97731_ = 142;
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Must run before the first render so visibleSkills holds the current tab's skills.
        rebuildSkillList();
    }
    
    private void rebuildSkillList() {
        this.visibleSkills.clear();
        // Keeps only skills whose category equals (by ==) the entry at selectedCategory, sorted by
        // registry name string so the grid order is stable between rebuilds.
        SkillManager.getSkillRegistry().getValues().stream()
                .filter(skill -> skill.getCategory() == MaterialConfig.CATEGORIES[this.selectedCategory])
                .sorted(Comparator.comparing(skill -> skill.getRegistryName().toString()))
                .forEach(this.visibleSkills::add);
        // Reset because the new list may have fewer rows than the old scroll position allows.
        this.scrollRow = 0;
    }
    
    private int maxScrollRow() {
        // Ceiling division into rows of 8: 37 skills give (37 + 7) / 8 = 5 rows and a max scroll
        // of 5 - 4 = 1, while 20 skills give 3 rows and a max scroll of 0.
        int totalRows = (this.visibleSkills.size() + LIST_COLS - 1) / LIST_COLS;
        return Math.max(0, totalRows - LIST_ROWS);
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        // Drawn after the base render so ghost stacks and red tints sit over the slots, and before
        // the tooltips so those stay on top.
        this.renderGhostRequirements(guiGraphics);
        this.m_280072_(guiGraphics, mouseX, mouseY);
        this.renderSkillTooltips(guiGraphics, mouseX, mouseY);
        this.renderTabTooltips(guiGraphics, mouseX, mouseY);
    }
    
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.m_280003_(guiGraphics, mouseX, mouseY);
        // The status line at (8, 111) has three states: a gray prompt when nothing is selected,
        // the green skill name when the result slot holds an item, and otherwise the red name
        // followed by the insufficient text.
        Skill selected = this.f_97732_.getSelectedSkill();
        Component status;
        int color;
        if (selected == null) {
            status = Component.m_237115_("gui.epicfight_skillbook_table.select_skill");
            color = 0x606060;
        } else if (this.f_97732_.f_38839_.get(SkillBookTableMenu.RESULT_SLOT).m_6657_()) {
            status = selected.getDisplayName();
            color = 0x1F7A1F;
        } else {
            status = Component.m_237119_().m_7220_(selected.getDisplayName()).m_130946_(" ").m_7220_(Component.m_237115_("gui.epicfight_skillbook_table.insufficient"));
            color = 0xB02020;
        }
        guiGraphics.m_280614_(this.f_96547_, status, 8, 111, color, false);
    }
    
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        drawPanel(guiGraphics, x, y, this.f_97726_, this.f_97727_);
        
        // standard slot inset boxes
        for (Slot slot : this.f_97732_.f_38839_) {
            drawSlotInset(guiGraphics, x + slot.f_40220_ - 1, y + slot.f_40221_ - 1, 18, 18);
        }
        
        // skill list window + scrollbar
        drawSlotInset(guiGraphics, x + LIST_X - 1, y + LIST_Y - 1, LIST_COLS * ENTRY_SIZE + 2, LIST_ROWS * ENTRY_SIZE + 2);
        // The trough is 14 wide (SCROLLBAR_WIDTH + 2) and starts at SCROLLBAR_X; renderScrollbar
        // draws the handle one pixel inside it.
        drawSlotInset(guiGraphics, x + SCROLLBAR_X, y + LIST_Y - 1, SCROLLBAR_WIDTH + 2, LIST_ROWS * ENTRY_SIZE + 2);
        
        this.renderTabs(guiGraphics, mouseX, mouseY);
        this.renderSkillList(guiGraphics, mouseX, mouseY);
        this.renderScrollbar(guiGraphics);
        // The arrow sits 27 pixels left of the result slot and 4 pixels below the input row top,
        // pointing at the result.
        this.renderArrow(guiGraphics, x + SkillBookTableMenu.RESULT_SLOT_X - 27, y + SkillBookTableMenu.INPUT_ROW_Y + 4);
    }
    
    private static void drawPanel(GuiGraphics guiGraphics, int x, int y, int w, int h) {
        // Layered fills: a black 1-pixel outline, the gray body, a white top and left bevel, a
        // dark gray bottom and right bevel, then the gray core redrawn 3 pixels in so only the
        // bevel edges remain.
        guiGraphics.m_280509_(x, y, x + w, y + h, 0xFF000000);
        guiGraphics.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFC6C6C6);
        guiGraphics.m_280509_(x + 1, y + 1, x + w - 2, y + 3, 0xFFFFFFFF);
        guiGraphics.m_280509_(x + 1, y + 1, x + 3, y + h - 2, 0xFFFFFFFF);
        guiGraphics.m_280509_(x + 2, y + h - 3, x + w - 1, y + h - 1, 0xFF555555);
        guiGraphics.m_280509_(x + w - 3, y + 2, x + w - 1, y + h - 1, 0xFF555555);
        guiGraphics.m_280509_(x + 3, y + 3, x + w - 3, y + h - 3, 0xFFC6C6C6);
    }
    
    private static void drawSlotInset(GuiGraphics guiGraphics, int x, int y, int w, int h) {
        // Dark top and left edges with white bottom and right edges give a sunken look; the gray
        // interior is filled last.
        guiGraphics.m_280509_(x, y, x + w - 1, y + 1, 0xFF373737);
        guiGraphics.m_280509_(x, y, x + 1, y + h - 1, 0xFF373737);
        guiGraphics.m_280509_(x + 1, y + h - 1, x + w, y + h, 0xFFFFFFFF);
        guiGraphics.m_280509_(x + w - 1, y + 1, x + w, y + h, 0xFFFFFFFF);
        guiGraphics.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF8B8B8B);
    }
    
    private void renderTabs(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (int i = 0; i < MaterialConfig.CATEGORIES.length; i++) {
            // Tabs are 33 pixels apart (30 wide plus a 3-pixel gap), so tab 4 spans 8 + 4 * 33 =
            // 140 to 170 inside the 176-wide panel; renderTabTooltips and the click handler repeat
            // this formula, so all three must change together.
            int tabX = this.f_97735_ + 8 + i * (TAB_WIDTH + 3);
            int tabY = this.f_97736_ + TAB_Y;
            boolean selected = i == this.selectedCategory;
            boolean hovered = isInside(mouseX, mouseY, tabX, tabY, TAB_WIDTH, TAB_HEIGHT);
            // Selected beats hovered, so the current tab stays blue under the cursor.
            int fill = selected ? 0xFF6B8CBF : hovered ? 0xFFA0A0A0 : 0xFF8B8B8B;
            guiGraphics.m_280509_(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, 0xFF373737);
            guiGraphics.m_280509_(tabX + 1, tabY + 1, tabX + TAB_WIDTH - 1, tabY + TAB_HEIGHT - 1, fill);
            guiGraphics.m_280480_(CATEGORY_ICONS[i], tabX + 7, tabY + 2);
        }
    }
    
    private void renderSkillList(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        Skill selected = this.f_97732_.getSelectedSkill();
        for (int i = 0; i < LIST_COLS * LIST_ROWS; i++) {
            // i walks the 32 visible cells and index maps each into visibleSkills, so with
            // scrollRow 2 cell 0 shows skill 16; the loop stops at the first cell past the end of
            // the list.
            int index = this.scrollRow * LIST_COLS + i;
            if (index >= this.visibleSkills.size())
                break;
            Skill skill = this.visibleSkills.get(index);
            int entryX = this.f_97735_ + LIST_X + (i % LIST_COLS) * ENTRY_SIZE;
            int entryY = this.f_97736_ + LIST_Y + (i / LIST_COLS) * ENTRY_SIZE;
            // Matched by registry name, the same key selectSkill stores on the menu.
            boolean isSelected = selected != null && selected.getRegistryName().equals(skill.getRegistryName());
            boolean hovered = isInside(mouseX, mouseY, entryX, entryY, ENTRY_SIZE, ENTRY_SIZE);
            
            if (isSelected) {
                // Selected cells get an opaque blue fill; hovered ones only a translucent white
                // wash with alpha 0x60.
                guiGraphics.m_280509_(entryX, entryY, entryX + ENTRY_SIZE, entryY + ENTRY_SIZE, 0xFF4A90D9);
            } else if (hovered) {
                guiGraphics.m_280509_(entryX, entryY, entryX + ENTRY_SIZE, entryY + ENTRY_SIZE, 0x60FFFFFF);
            }
            // The full 16x16 skill texture is drawn one pixel inside the 18-pixel cell.
            guiGraphics.m_280163_(skill.getSkillTexture(), entryX + 1, entryY + 1, 0.0F, 0.0F, 16, 16, 16, 16);
        }
    }
    
    private void renderScrollbar(GuiGraphics guiGraphics) {
        int trackX = this.f_97735_ + SCROLLBAR_X + 1;
        int trackY = this.f_97736_ + LIST_Y;
        int trackHeight = LIST_ROWS * ENTRY_SIZE;
        int maxScroll = maxScrollRow();
        // Handle height is the visible share of all rows, at least 8 pixels: with maxScroll 1
        // there are 5 rows, giving 72 * 4 / 5 = 57.
        int handleHeight = Math.max(8, maxScroll == 0 ? trackHeight : trackHeight * LIST_ROWS / (maxScroll + LIST_ROWS));
        // The handle moves linearly along the leftover track: with a 57-pixel handle and maxScroll
        // 1, row 1 puts it 72 - 57 = 15 pixels down; the zero case is handled apart so there is no
        // division by maxScroll.
        int handleY = maxScroll == 0 ? trackY : trackY + (trackHeight - handleHeight) * this.scrollRow / maxScroll;
        guiGraphics.m_280509_(trackX, handleY, trackX + SCROLLBAR_WIDTH, handleY + handleHeight, 0xFFC6C6C6);
        guiGraphics.m_280509_(trackX, handleY, trackX + SCROLLBAR_WIDTH - 1, handleY + 1, 0xFFFFFFFF);
        guiGraphics.m_280509_(trackX, handleY, trackX + 1, handleY + handleHeight - 1, 0xFFFFFFFF);
        guiGraphics.m_280509_(trackX + 1, handleY + handleHeight - 1, trackX + SCROLLBAR_WIDTH, handleY + handleHeight, 0xFF555555);
        guiGraphics.m_280509_(trackX + SCROLLBAR_WIDTH - 1, handleY + 1, trackX + SCROLLBAR_WIDTH, handleY + handleHeight, 0xFF555555);
    }
    
    private void renderArrow(GuiGraphics guiGraphics, int x, int y) {
        // simple pixel arrow right
        guiGraphics.m_280509_(x, y + 3, x + 14, y + 6, 0xFF8B8B8B);
        guiGraphics.m_280509_(x + 14, y, x + 16, y + 9, 0xFF8B8B8B);
        guiGraphics.m_280509_(x + 16, y + 2, x + 18, y + 7, 0xFF8B8B8B);
        guiGraphics.m_280509_(x + 18, y + 4, x + 20, y + 5, 0xFF8B8B8B);
    }
    
    private void renderGhostRequirements(GuiGraphics guiGraphics) {
        MaterialConfig.Requirements req = this.f_97732_.getRequirements();
        // Ghost requirements come from the current tab's category list, not from the selected
        // skill.
        List<MaterialConfig.Ingredient> needed = req.byCategory().get(this.selectedCategory);
        Slot bookSlot = this.f_97732_.f_38839_.get(SkillBookTableMenu.BOOK_SLOT);
        // The ghost book appears only in an empty slot, but the red tint follows hasEnoughBook and
        // can cover a filled slot too.
        if (!bookSlot.m_6657_())
            renderGhostItem(guiGraphics, req.book().toStack(), this.f_97735_ + bookSlot.f_40220_, this.f_97736_ + bookSlot.f_40221_);
        if (!this.f_97732_.hasEnoughBook())
            highlightMissing(guiGraphics, bookSlot);
        // Only the first needed.size() material slots get ghosts or tints; any later slots stay
        // plain.
        for (int i = 0; i < MaterialConfig.MAX_MATERIALS; i++) {
            Slot slot = this.f_97732_.f_38839_.get(SkillBookTableMenu.FIRST_MATERIAL_SLOT + i);
            if (i < needed.size()) {
                if (!slot.m_6657_())
                    renderGhostItem(guiGraphics, needed.get(i).toStack(), this.f_97735_ + slot.f_40220_, this.f_97736_ + slot.f_40221_);
                if (!this.f_97732_.hasEnough(needed.get(i)))
                    highlightMissing(guiGraphics, slot);
            }
        }
    }
    
    private void highlightMissing(GuiGraphics guiGraphics, Slot slot) {
        int x = this.f_97735_ + slot.f_40220_;
        int y = this.f_97736_ + slot.f_40221_;
        guiGraphics.m_285944_(RenderType.m_285811_(), x, y, x + 16, y + 16, 0x40FF3030);
    }
    
    private void renderGhostItem(GuiGraphics guiGraphics, ItemStack stack, int x, int y) {
        guiGraphics.m_280203_(stack, x, y);
        // The count text is drawn only above 1, so single items show no number.
        if (stack.m_41613_() > 1)
            guiGraphics.m_280302_(this.f_96547_, stack, x, y, String.valueOf(stack.m_41613_()));
        // A translucent gray overlay with alpha 0x66 fades the stack so it reads as a placeholder,
        // not a real item.
        guiGraphics.m_285944_(RenderType.m_285811_(), x, y, x + 16, y + 16, 0x66C6C6C6);
    }
    
    private void renderSkillTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (int i = 0; i < LIST_COLS * LIST_ROWS; i++) {
            // Same cell math as renderSkillList; the loop ends at the first hovered cell, since
            // cells never overlap.
            int index = this.scrollRow * LIST_COLS + i;
            if (index >= this.visibleSkills.size())
                break;
            int entryX = this.f_97735_ + LIST_X + (i % LIST_COLS) * ENTRY_SIZE;
            int entryY = this.f_97736_ + LIST_Y + (i / LIST_COLS) * ENTRY_SIZE;
            if (!isInside(mouseX, mouseY, entryX, entryY, ENTRY_SIZE, ENTRY_SIZE))
                continue;
            List<Component> lines = new ArrayList<>();
            Skill skill = this.visibleSkills.get(index);
            lines.add(skill.getDisplayName());
            // The second line shows the registry id in dark gray under the display name.
            lines.add(Component.m_237113_(skill.getRegistryName().toString()).m_130940_(ChatFormatting.DARK_GRAY));
            guiGraphics.m_280666_(this.f_96547_, lines, mouseX, mouseY);
            break;
        }
    }
    
    private void renderTabTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (int i = 0; i < MaterialConfig.CATEGORIES.length; i++) {
            int tabX = this.f_97735_ + 8 + i * (TAB_WIDTH + 3);
            int tabY = this.f_97736_ + TAB_Y;
            if (!isInside(mouseX, mouseY, tabX, tabY, TAB_WIDTH, TAB_HEIGHT))
                continue;
            // The translation key ends with the lowercased enum name of the category at tab i.
            String key = "gui.epicfight_skillbook_table.category." + MaterialConfig.CATEGORIES[i].name().toLowerCase();
            List<Component> lines = new ArrayList<>();
            lines.add(Component.m_237115_(key));
            // One gray line per ingredient of that category: the count, an x, then the item name.
            for (MaterialConfig.Ingredient ingredient : this.f_97732_.getRequirements().byCategory().get(i)) {
                lines.add(Component.m_237113_(ingredient.count() + "x ").m_7220_(ingredient.toStack().m_41786_()).m_130940_(ChatFormatting.GRAY));
            }
            guiGraphics.m_280666_(this.f_96547_, lines, mouseX, mouseY);
            break;
        }
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; other buttons go straight to the base class.
        if (button == 0) {
            for (int i = 0; i < MaterialConfig.CATEGORIES.length; i++) {
                int tabX = this.f_97735_ + 8 + i * (TAB_WIDTH + 3);
                int tabY = this.f_97736_ + TAB_Y;
                if (isInside((int) mouseX, (int) mouseY, tabX, tabY, TAB_WIDTH, TAB_HEIGHT)) {
                    // Clicking the tab that is already active still consumes the click but keeps
                    // the list, the scroll and the selection.
                    if (this.selectedCategory != i) {
                        this.selectedCategory = i;
                        rebuildSkillList();
                        // Changing tab clears the selection and tells the server, since the old
                        // skill is not in the new list.
                        selectSkill(null);
                    }
                    return true;
                }
            }
            for (int i = 0; i < LIST_COLS * LIST_ROWS; i++) {
                int index = this.scrollRow * LIST_COLS + i;
                if (index >= this.visibleSkills.size())
                    break;
                int entryX = this.f_97735_ + LIST_X + (i % LIST_COLS) * ENTRY_SIZE;
                int entryY = this.f_97736_ + LIST_Y + (i / LIST_COLS) * ENTRY_SIZE;
                if (isInside((int) mouseX, (int) mouseY, entryX, entryY, ENTRY_SIZE, ENTRY_SIZE)) {
                    selectSkill(this.visibleSkills.get(index));
                    return true;
                }
            }
            // The hit box is the 14-pixel trough over the 72-pixel list height; a click both
            // starts dragging and jumps the list to that position.
            if (isInside((int) mouseX, (int) mouseY, this.f_97735_ + SCROLLBAR_X, this.f_97736_ + LIST_Y, SCROLLBAR_WIDTH + 2, LIST_ROWS * ENTRY_SIZE)) {
                this.draggingScrollbar = true;
                updateScrollFromMouse(mouseY);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }
    
    private void selectSkill(Skill skill) {
        // The client menu is updated at once so the highlight and status line change without
        // waiting for the server; the same registry name, or null, is then sent with the menu's
        // f_38840_ id.
        this.f_97732_.setSelectedSkill(skill == null ? null : skill.getRegistryName());
        ModNetwork.CHANNEL.sendToServer(new CPSelectSkill(this.f_97732_.f_38840_, skill == null ? null : skill.getRegistryName()));
    }
    
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drag events move the list only after a click started on the scrollbar.
        if (this.draggingScrollbar) {
            updateScrollFromMouse(mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }
    
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Cleared for any button, so a drag cannot stay active after release.
        this.draggingScrollbar = false;
        return super.m_6348_(mouseX, mouseY, button);
    }
    
    private void updateScrollFromMouse(double mouseY) {
        int trackY = this.f_97736_ + LIST_Y;
        int trackHeight = LIST_ROWS * ENTRY_SIZE;
        // Maps the cursor's place along the 72-pixel track to a row: with maxScroll 3, a cursor 36
        // pixels down gives 0.5 * 3 = 1.5, rounded to 2; positions above or below the track clamp
        // to 0 or maxScroll.
        float ratio = (float) (mouseY - trackY) / trackHeight;
        this.scrollRow = Mth.m_14045_(Math.round(ratio * maxScrollRow()), 0, maxScrollRow());
    }
    
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // covers the skill list and the scrollbar
        if (isInside((int) mouseX, (int) mouseY, this.f_97735_ + LIST_X, this.f_97736_ + LIST_Y, 162, LIST_ROWS * ENTRY_SIZE)) {
            // The 162-pixel-wide area runs from x 8 to 170, covering the list and the trough that
            // ends at 169; each wheel event moves one row whatever the delta size, and a positive
            // delta moves toward row 0.
            this.scrollRow = Mth.m_14045_(this.scrollRow - (int) Math.signum(delta), 0, maxScrollRow());
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }
    
    private static boolean isInside(int mouseX, int mouseY, int x, int y, int w, int h) {
        // Half-open bounds: an 18-wide cell at x covers x through x + 17, so two neighbouring
        // cells never both match.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }
}
