// Stand-in for Minecraft's Language (not the real class): only what this mod calls.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** Stand-in: en_us translations read from every /assets/NAMESPACE/lang/en_us.json on the classpath. */
public class Language {
    private static Language instance;

    private final Map<String, String> table;

    protected Language(Map<String, String> table) {
        this.table = table;
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language(loadClasspath());
        return instance;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return table.getOrDefault(key, fallback);
    }

    private static Map<String, String> loadClasspath() {
        Map<String, String> table = new HashMap<>();
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    try (Stream<Path> namespaces = Files.list(Paths.get(root.toURI()))) {
                        for (Path ns : (Iterable<Path>) namespaces::iterator) {
                            Path lang = ns.resolve("lang/en_us.json");
                            if (Files.isRegularFile(lang)) table.putAll(parse(Files.readString(lang, StandardCharsets.UTF_8)));
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator) {
                        String name = entry.getName();
                        if (name.startsWith("assets/") && name.endsWith("/lang/en_us.json")
                                && name.split("/").length == 4) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                table.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return table;
    }

    /** A JSON object of string values, e.g. {"a.b": "text %s"}. */
    static Map<String, String> parse(String json) {
        Map<String, String> map = new HashMap<>();
        int[] pos = {skip(json, 0)};
        expect(json, pos, '{');
        if (json.charAt(skip(json, pos[0])) == '}') return map;
        while (true) {
            String key = string(json, pos);
            expect(json, pos, ':');
            // Values are stored exactly as written, unlike the real loader, which rewrites
            // unsupported %d and %f format codes to %s.
            map.put(key, string(json, pos));
            pos[0] = skip(json, pos[0]);
            char c = json.charAt(pos[0]++);
            if (c == '}') return map;
            if (c != ',') throw new IllegalArgumentException("Expected , or } at " + (pos[0] - 1));
        }
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    private static void expect(String s, int[] pos, char c) {
        pos[0] = skip(s, pos[0]);
        if (s.charAt(pos[0]) != c) throw new IllegalArgumentException("Expected " + c + " at " + pos[0]);
        pos[0]++;
    }

    private static String string(String s, int[] pos) {
        expect(s, pos, '"');
        StringBuilder sb = new StringBuilder();
        int i = pos[0];
        while (true) {
            char c = s.charAt(i++);
            if (c == '"') break;
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = s.charAt(i++);
            switch (e) {
                case 'n' -> sb.append('\n');
                case 't' -> sb.append('\t');
                case 'r' -> sb.append('\r');
                case 'b' -> sb.append('\b');
                case 'f' -> sb.append('\f');
                case 'u' -> {
                    sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                }
                default -> sb.append(e);
            }
        }
        pos[0] = i;
        return sb.toString();
    }
}
