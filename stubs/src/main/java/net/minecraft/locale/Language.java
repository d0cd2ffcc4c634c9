// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The en_us translations of the loaded mods. */
public final class Language {
    private static final Map<String, String> ENTRIES = new HashMap<>();

    private Language() {
    }

    @SuppressWarnings("unchecked")
    public static void load(String namespace) throws IOException {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    ENTRIES.putAll(new Gson().fromJson(reader, Map.class));
                }
            }
        }
    }

    /** A missing key shows as the key itself, as in the game. */
    public static String format(String key, Object... args) {
        String pattern = ENTRIES.get(key);
        return pattern == null ? key : String.format(pattern, args);
    }
}
