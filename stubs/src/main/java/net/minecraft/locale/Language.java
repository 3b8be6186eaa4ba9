// Stand-in for Minecraft's Language: English texts from every assets/<namespace>/lang/en_us.json the host loads.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> texts = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public boolean has(String key) { return texts.containsKey(key); }

    public String getOrDefault(String key, String fallback) { return texts.getOrDefault(key, fallback); }

    /**
     * Minecraft's Language has no such method; here texts come only from en_us files, and a later
     * file's key replaces an earlier one.
     */
    public void load(String namespace) {
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    json.entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the " + namespace + " lang file", e);
        }
    }
}
