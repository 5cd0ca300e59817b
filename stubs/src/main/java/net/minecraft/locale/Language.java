// Stand-in for Minecraft's net.minecraft.locale.Language: en_us translations from the lang files
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads {@code assets/<namespace>/lang/en_us.json} from the class path. The "minecraft" namespace is read
 * up front; when a key is missing, every dot-separated part of the key is tried as a namespace (once
 * each), so "gui.mymod.x" finds mymod's file.
 */
public class Language {
    private static Language instance;

    private final Map<String, String> translations = new HashMap<>();
    private final Set<String> triedNamespaces = new HashSet<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.loadNamespace("minecraft");
        }
        return instance;
    }

    /** The translation, or the key itself when there is none. */
    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public synchronized String getOrDefault(String key, String fallback) {
        String value = translations.get(key);
        if (value == null) {
            // Minecraft's Language holds every loaded translation up front; this stub instead
            // reads more lang files on a miss, so a lookup can do file I/O.
            for (String part : key.split("\\.")) {
                loadNamespace(part);
            }
            value = translations.get(key);
        }
        return value != null ? value : fallback;
    }

    private synchronized void loadNamespace(String namespace) {
        if (namespace.isEmpty() || !triedNamespaces.add(namespace)) {
            return;
        }
        String path = "assets/" + namespace + "/lang/en_us.json";
        Set<URL> urls = new LinkedHashSet<>();
        for (ClassLoader loader : new ClassLoader[] {Thread.currentThread().getContextClassLoader(), Language.class.getClassLoader()}) {
            if (loader == null) {
                continue;
            }
            try {
                Enumeration<URL> found = loader.getResources(path);
                while (found.hasMoreElements()) {
                    urls.add(found.nextElement());
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot list " + path, e);
            }
        }
        for (URL url : urls) {
            try (InputStream in = url.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    translations.put(e.getKey(), e.getValue().getAsString());
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + url, e);
            }
        }
    }
}
