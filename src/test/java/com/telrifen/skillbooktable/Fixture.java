/*
 * Shared test setup. Its static block boots the mod once and registers the skills every test uses.
 * open places a table in a new server level, logs a player in with the given stacks and uses the
 * block, returning a Session that reaches both menus and the screen. config rewrites
 * materials.json and clears MaterialConfig's cache so the next get reads it again.
 */
package com.telrifen.skillbooktable;

import com.telrifen.skillbooktable.block.SkillBookTableBlockEntity;
import com.telrifen.skillbooktable.client.SkillBookTableScreen;
import com.telrifen.skillbooktable.config.MaterialConfig;
import com.telrifen.skillbooktable.example.TableSession;
import com.telrifen.skillbooktable.menu.SkillBookTableMenu;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.FMLPaths;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillCategories;

/** The booted mod with a few skills, and a table opened through the block as a player would. */
final class Fixture {
    static final Skill STEP;
    static final Skill ROLL;
    static final Skill GUARD;
    static final Skill NOT_LEARNABLE;
    static final Skill UNLISTED;

    static {
        TableSession.boot();
        // STEP is registered before ROLL, so a tab showing ROLL first proves the list is sorted,
        // not kept in registration order.
        STEP = TableSession.registerSkill("epicfight:step", SkillCategories.DODGE);
        ROLL = TableSession.registerSkill("epicfight:roll", SkillCategories.DODGE);
        GUARD = TableSession.registerSkill("epicfight:guard", SkillCategories.GUARD);
        // These lambdas give categories outside the listed ones; the rules tests expect neither
        // skill to be selectable.
        NOT_LEARNABLE = TableSession.registerSkill("epicfight:not_learnable", () -> false);
        UNLISTED = TableSession.registerSkill("epicfight:unlisted", () -> true);
        // Forty identity skills fill five rows of eight cells, enough to scroll; %02d keeps
        // identity_00 to identity_39 in numeric order when sorted as text.
        for (int i = 0; i < 40; i++) {
            TableSession.registerSkill(String.format("epicfight:identity_%02d", i), SkillCategories.IDENTITY);
        }
    }

    private Fixture() {
    }

    static Session open(ItemStack... inventory) {
        Level level = new Level(false);
        BlockPos pos = new BlockPos(0, 64, 0);
        SkillBookTableBlockEntity table = TableSession.place(level, pos);
        ServerPlayer player = TableSession.login(level, inventory);
        TableSession.use(player, pos);
        // The screen is whatever use left open as the client's current screen.
        return new Session(level, pos, table, player, (SkillBookTableScreen) Minecraft.getInstance().screen);
    }

    /** Writes materials.json (none for null) and loads it anew. */
    static MaterialConfig.Requirements config(String json) throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("epicfight_skillbook_table").resolve("materials.json");
        // With json null the file stays deleted, so the load below writes the defaults again.
        Files.deleteIfExists(file);
        if (json != null) {
            Files.createDirectories(file.getParent());
            Files.writeString(file, json);
        }
        Field loaded = MaterialConfig.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        // Clears the private static cache by reflection; without this, get would return the
        // previous load and ignore the new file.
        loaded.set(null, null);
        return MaterialConfig.get();
    }

    static String describe(ItemStack stack) {
        // Empty gives "", otherwise the count and the item's toString, as in the "8 feather" the
        // tests compare against.
        return stack.m_41619_() ? "" : stack.m_41613_() + " " + stack.m_41720_();
    }

    record Session(Level level, BlockPos pos, SkillBookTableBlockEntity table, ServerPlayer player, SkillBookTableScreen screen) {
        /**
         * The menu held by the server player, which is a separate object from the screen's client
         * menu.
         */
        SkillBookTableMenu server() {
            return (SkillBookTableMenu) player.f_36096_;
        }

        SkillBookTableMenu client() {
            return screen.getMenu();
        }

        void click(int x, int y) {
            screen.m_6375_(screen.getGuiLeft() + x, screen.getGuiTop() + y, 0);
        }

        void clickTab(int tab) {
            // Tabs are 33 px wide from x 8; tab 4 is clicked at x 8 + 132 + 15 = 155, y 25.
            click(8 + tab * 33 + 15, 25);
        }

        void clickCell(int cell) {
            // Eight columns of 18 px from (8, 38); cell 9 is column 1, row 1, clicked at (35, 65).
            click(8 + cell % 8 * 18 + 9, 38 + cell / 8 * 18 + 9);
        }

        /** Puts a stack in a table slot as a player's click would. */
        void put(int slot, ItemStack stack) {
            server().f_38839_.get(slot).m_5852_(stack);
        }

        ItemStack slot(int slot) {
            return server().f_38839_.get(slot).m_7993_();
        }

        /** The book and material slots, each as "count item" or "" when empty. */
        List<String> contents() {
            // Slots 0 to RESULT_SLOT - 1, the book slot and the four material slots, so the list
            // always has five entries.
            return IntStream.range(0, SkillBookTableMenu.RESULT_SLOT).mapToObj(i -> describe(slot(i))).toList();
        }

        GuiGraphics render(int x, int y) {
            GuiGraphics graphics = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
            // Draws on a canvas the size of the whole GUI with the mouse at (x, y) relative to the
            // panel.
            screen.m_88315_(graphics, screen.getGuiLeft() + x, screen.getGuiTop() + y, 0);
            return graphics;
        }

        /** The colour of a pixel given relative to the panel. */
        int pixel(GuiGraphics graphics, int x, int y) {
            return graphics.image().getRGB(screen.getGuiLeft() + x, screen.getGuiTop() + y);
        }
    }
}
