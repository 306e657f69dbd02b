/*
 * Tests that load materials.json through Fixture.config, which rewrites or deletes the file and
 * forces a fresh load. They cover the default file, entry-by-entry checks of edited values, and
 * whole-file fallback to the defaults.
 */
package com.telrifen.skillbooktable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrifen.skillbooktable.config.MaterialConfig;
import com.telrifen.skillbooktable.config.MaterialConfig.Ingredient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.FMLPaths;

class ConfigTest {

    @AfterEach
    void restoreDefaults() throws Exception {
        // Leaves a fresh default file and fresh load for the next test.
        Fixture.config(null);
    }

    @Test
    void firstGetWritesTheDefaultsFileWhichReadsBackAsTheDefaults() throws Exception {
        MaterialConfig.Requirements defaults = Fixture.config(null);
        String written = Files.readString(FMLPaths.CONFIGDIR.get().resolve(Path.of("epicfight_skillbook_table", "materials.json")));
        JsonObject json = JsonParser.parseString(written).getAsJsonObject();
        assertEquals("minecraft:book", json.getAsJsonObject("book").get("item").getAsString());
        assertEquals(List.of("dodge", "guard", "passive", "mover", "identity"), List.copyOf(json.getAsJsonObject("categories").keySet()));
        // Feeding the written text back must give an equal Requirements, so writing and reading
        // round-trip.
        assertEquals(defaults, Fixture.config(written));
    }

    @Test
    void editedEntriesAreCheckedOneByOne() throws Exception {
        MaterialConfig.Requirements defaults = Fixture.config(null);
        // Expects exactly four dodge ingredients. The unknown id is dropped, counts 0 and -5 both
        // come back as 1, a missing count is 1, and the lapis entry after the emerald does not
        // appear.
        MaterialConfig.Requirements read = Fixture.config("""
                {"book": {"item": "minecraft:emerald", "count": 2}, "categories": {
                  "dodge": [{"item": "minecraft:no_such_item"}, {"item": "minecraft:feather", "count": 0},
                    {"item": "minecraft:diamond", "count": -5}, {"item": "minecraft:book"},
                    {"item": "minecraft:emerald", "count": 3}, {"item": "minecraft:lapis_lazuli"}],
                  "guard": [], "passive": [{"item": "Not An Id"}]}}""");
        assertEquals(new Ingredient(Items.f_42616_, 2), read.book());
        assertEquals(List.of(new Ingredient(Items.f_42402_, 1), new Ingredient(Items.f_42415_, 1), new Ingredient(Items.f_42517_, 1), new Ingredient(Items.f_42616_, 3)), read.byCategory().get(0));
        // The empty guard list, the passive list with only a bad id, and the missing mover and
        // identity entries all keep their defaults.
        assertEquals(defaults.byCategory().subList(1, 5), read.byCategory().subList(1, 5));
    }

    @Test
    void aMalformedFileGivesTheDefaults() throws Exception {
        MaterialConfig.Requirements defaults = Fixture.config(null);
        // An entry given as a bare string instead of an object, or text that is not JSON, gives
        // the full defaults rather than a partial result.
        assertEquals(defaults, Fixture.config("{\"categories\": {\"dodge\": [\"minecraft:feather\"]}}"));
        assertEquals(defaults, Fixture.config("{ not json"));
    }
}
