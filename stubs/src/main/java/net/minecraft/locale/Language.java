// Stand-in for Minecraft's Language: en_us translations loaded from assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance = new Language(Map.of());

    private final Map<String, String> translations;

    private Language(Map<String, String> translations) {
        this.translations = translations;
    }

    public static Language getInstance() {
        return instance;
    }

    /** Loads the translations of the given namespaces (the game's and the mods'). */
    public static void load(String... namespaces) {
        // Only en_us is read, from the classpath, whereas Minecraft reads the chosen language over
        // en_us from resource packs; a missing file is skipped.
        Map<String, String> translations = new HashMap<>();
        for (String namespace : namespaces) {
            try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                if (in != null) {
                    translations.putAll(new Gson().<Map<String, String>>fromJson(
                            new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        instance = new Language(translations);
    }

    public boolean has(String key) {
        return translations.containsKey(key);
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
