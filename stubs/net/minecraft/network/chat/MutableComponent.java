// Stand-in for Minecraft's MutableComponent: literal or translatable text with appended parts and a colour.
// A key "kind.namespace.path" resolves from assets/<namespace>/lang/en_us.json on the classpath, else shows the key.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();

    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    @Nullable
    private ChatFormatting formatting;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        this.formatting = formatting;
        return this;
    }

    @Nullable
    public ChatFormatting getFormatting() {
        return formatting;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? translate(text) : text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private static String translate(String key) {
        String[] parts = key.split("\\.");
        // Only the lang files of the key's second dot-separated part are searched, whereas vanilla
        // merges every namespace's file into one table, so any key resolves from any file.
        String namespace = parts.length > 1 ? parts[1] : "minecraft";
        return LANGUAGES.computeIfAbsent(namespace, MutableComponent::load).getOrDefault(key, key);
    }

    private static Map<String, String> load(String namespace) {
        Map<String, String> entries = new HashMap<>();
        try {
            for (URL url : Collections.list(MutableComponent.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    new Gson().fromJson(reader, JsonObject.class).entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return entries;
    }
}
