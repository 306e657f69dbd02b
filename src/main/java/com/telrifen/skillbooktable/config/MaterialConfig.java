/*
 * Loads the material requirements for crafting skill books at the table from a JSON file in the
 * Forge config directory, caching them after the first call to get(). When the file is absent,
 * load() writes the built-in defaults out and returns them. When the file is present, each
 * category is parsed on its own, and a category that yields no usable entries takes its default
 * list. Any exception while reading makes the whole result the defaults. Requirements can also be
 * written to and read from a network buffer, and both sides must use the same field order.
 */
package com.telrifen.skillbooktable.config;

import com.telrifen.skillbooktable.SkillBookTableMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillCategory;

/**
 * Material requirements per skill category, read from
 * {@code config/epicfight_skillbook_table/materials.json}. The file is written with
 * built-in defaults when it is missing.
 * <p>Each category accepts up to four materials; a missing or empty category falls back
 * to its defaults.</p>
 */
public final class MaterialConfig {

    /** Categories that can be crafted in the table; the index matches {@link Requirements#byCategory()}. */
    public static final SkillCategories[] CATEGORIES = {
            SkillCategories.DODGE,
            SkillCategories.GUARD,
            SkillCategories.PASSIVE,
            SkillCategories.MOVER,
            SkillCategories.IDENTITY,
    };

    /** Maximum number of materials for one category. */
    public static final int MAX_MATERIALS = 4;

    /**
     * Pretty printing keeps the default file readable; the same instance parses the file in
     * load().
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Stays null until the first get() and is never cleared afterwards, so edits to the file take
     * effect only when this class is loaded again.
     */
    private static Requirements loaded;

    private MaterialConfig() {
    }

    /** A single item + amount requirement. */
    public record Ingredient(Item item, int count) {
        public ItemStack toStack() {
            return new ItemStack(item, count);
        }
    }

    /** Recipe data: the base skill book plus per-category materials (index = position in {@link #CATEGORIES}). */
    public record Requirements(Ingredient book, List<List<Ingredient>> byCategory) {

        /**
         * Writes the book's registry id and count, then the number of categories, then for each
         * category its size followed by id/count pairs. read() must consume fields in exactly this
         * order.
         */
        public void write(FriendlyByteBuf buf) {
            buf.m_130085_(ForgeRegistries.ITEMS.getKey(book.item()));
            buf.m_130130_(book.count());
            buf.m_130130_(byCategory.size());

            for (List<Ingredient> list : byCategory) {
                buf.m_130130_(list.size());

                for (Ingredient ingredient : list) {
                    buf.m_130085_(ForgeRegistries.ITEMS.getKey(ingredient.item()));
                    buf.m_130130_(ingredient.count());
                }
            }
        }

        public static Requirements read(FriendlyByteBuf buf) {
            // Java evaluates arguments left to right, so the id is read before the count, matching
            // write().
            Ingredient book = new Ingredient(ForgeRegistries.ITEMS.getValue(buf.m_130281_()), buf.m_130242_());
            // The category count comes from the buffer rather than from CATEGORIES.length, so the
            // list mirrors whatever the sender wrote.
            int categories = buf.m_130242_();
            List<List<Ingredient>> byCategory = new ArrayList<>();

            for (int i = 0; i < categories; i++) {
                int size = buf.m_130242_();
                List<Ingredient> list = new ArrayList<>();

                for (int j = 0; j < size; j++) {
                    list.add(new Ingredient(ForgeRegistries.ITEMS.getValue(buf.m_130281_()), buf.m_130242_()));
                }

                byCategory.add(list);
            }

            return new Requirements(book, byCategory);
        }
    }

    /** The currently loaded requirements, parsing the config file on first access. */
    public static synchronized Requirements get() {
        // Synchronized, so concurrent first calls parse the file only once.
        if (loaded == null) {
            loaded = load();
        }

        return loaded;
    }

    /** Index of the category in {@link #CATEGORIES}, or -1 if the category is not listed. */
    public static int categoryIndexOf(SkillCategory category) {
        // Compares by identity against the enum constants; any category outside the five listed
        // returns -1.
        for (int i = 0; i < CATEGORIES.length; i++) {
            if (CATEGORIES[i] == category) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Builds one list per entry of CATEGORIES, in the same order, with two ingredients in each;
     * the trailing comments mark which category each list belongs to. These lists are immutable
     * List.of instances.
     */
    private static Requirements defaults() {
        List<List<Ingredient>> byCategory = new ArrayList<>();
        byCategory.add(List.of(new Ingredient(Items.f_42402_, 8), new Ingredient(Items.f_42616_, 2)));   // DODGE
        byCategory.add(List.of(new Ingredient(Items.f_42416_, 8), new Ingredient(Items.f_42740_, 1)));   // GUARD
        byCategory.add(List.of(new Ingredient(Items.f_42534_, 16), new Ingredient(Items.f_42415_, 1)));  // PASSIVE
        byCategory.add(List.of(new Ingredient(Items.f_42648_, 2), new Ingredient(Items.f_42616_, 4)));   // MOVER
        byCategory.add(List.of(new Ingredient(Items.f_42415_, 4), new Ingredient(Items.f_42612_, 8)));   // IDENTITY
        return new Requirements(new Ingredient(Items.f_42517_, 1), byCategory);
    }

    private static Requirements load() {
        Path path = FMLPaths.CONFIGDIR.get().resolve("epicfight_skillbook_table").resolve("materials.json");
        Requirements defaults = defaults();

        // A missing file gets the defaults written to it. A failed write is only logged, and the
        // defaults are returned either way.
        if (!Files.exists(path)) {
            writeDefaultFile(path, defaults);
            return defaults;
        }

        try (Reader reader = Files.newBufferedReader(path)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            Ingredient book = defaults.book();

            // The book entry is optional; an unknown item id keeps the default book.
            if (root.has("book")) {
                Ingredient parsed = parseIngredient(root.getAsJsonObject("book"));

                if (parsed != null) {
                    book = parsed;
                }
            }

            List<List<Ingredient>> byCategory = new ArrayList<>();
            // Without a "categories" object every lookup below misses, so every category gets its
            // defaults.
            JsonObject categories = root.has("categories") ? root.getAsJsonObject("categories") : new JsonObject();

            for (int i = 0; i < CATEGORIES.length; i++) {
                // Keys are lower-cased enum names, e.g. DODGE is read from "dodge".
                String key = CATEGORIES[i].name().toLowerCase();
                List<Ingredient> list = new ArrayList<>();

                if (categories.has(key)) {
                    JsonArray array = categories.getAsJsonArray(key);

                    for (JsonElement element : array) {
                        // The cap counts accepted entries only, so unknown ids do not use up a
                        // place. With six entries where the first is unknown, entries two to five
                        // are kept and the sixth triggers the warning.
                        if (list.size() >= MAX_MATERIALS) {
                            SkillBookTableMod.LOGGER.warn("Category '{}' has more than {} materials, extra entries are ignored", key, MAX_MATERIALS);
                            break;
                        }

                        // A non-object element throws here, and the catch below then replaces the
                        // whole file with defaults.
                        Ingredient parsed = parseIngredient(element.getAsJsonObject());

                        if (parsed != null) {
                            list.add(parsed);
                        }
                    }
                }

                // An absent key, an empty array or all-unknown entries all leave the list empty,
                // so the default list for that index is used.
                if (list.isEmpty()) {
                    list = defaults.byCategory().get(i);
                }

                byCategory.add(list);
            }

            return new Requirements(book, byCategory);
        } catch (Exception e) {
            // Partially parsed results are discarded; the caller gets the complete defaults.
            SkillBookTableMod.LOGGER.error("Failed to read {}, using default materials", path, e);
            return defaults;
        }
    }

    private static Ingredient parseIngredient(JsonObject json) {
        // A missing "item" field makes get() return null, so this line throws and load() falls
        // back to defaults for the whole file.
        String id = json.get("item").getAsString();
        ResourceLocation rl = ResourceLocation.m_135820_(id);

        // A null parse result or an id that is not in the item registry skips only this entry,
        // with a warning.
        if (rl == null || !ForgeRegistries.ITEMS.containsKey(rl)) {
            SkillBookTableMod.LOGGER.warn("Unknown item id '{}' in materials.json, entry is ignored", id);
            return null;
        }

        // The count is clamped to at least 1, so 0 or -3 become 1 and an absent count means 1;
        // there is no upper limit.
        int count = json.has("count") ? Math.max(1, json.get("count").getAsInt()) : 1;
        return new Ingredient(ForgeRegistries.ITEMS.getValue(rl), count);
    }

    /**
     * Writes the same layout that load() reads: a "book" object and a "categories" object keyed by
     * lower-cased category name.
     */
    private static void writeDefaultFile(Path path, Requirements defaults) {
        JsonObject root = new JsonObject();
        JsonObject book = new JsonObject();
        book.addProperty("item", ForgeRegistries.ITEMS.getKey(defaults.book().item()).toString());
        book.addProperty("count", defaults.book().count());
        root.add("book", book);

        JsonObject categories = new JsonObject();

        for (int i = 0; i < CATEGORIES.length; i++) {
            JsonArray array = new JsonArray();

            for (Ingredient ingredient : defaults.byCategory().get(i)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("item", ForgeRegistries.ITEMS.getKey(ingredient.item()).toString());
                entry.addProperty("count", ingredient.count());
                array.add(entry);
            }

            categories.add(CATEGORIES[i].name().toLowerCase(), array);
        }

        root.add("categories", categories);

        try {
            // Creates the config subdirectory first. Any IOException is logged and not rethrown.
            Files.createDirectories(path.getParent());

            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            SkillBookTableMod.LOGGER.error("Failed to write default materials.json", e);
        }
    }
}
