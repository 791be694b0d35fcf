package com.example.datacenter.client;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

/**
 * The shop screen's remembered choices (tab, sort, filters), kept between sessions in a small
 * properties file in the config folder. Loaded on first use; a missing or unreadable file just
 * means the defaults.
 */
public final class ShopPrefs {
    private static final String FILE = "datacenter-shop.properties";

    private static Properties props;

    private ShopPrefs() {
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE);
    }

    /**
     * Reads the file once, on first use. After a failed read, the empty set stays for the rest of
     * the session, so every get returns its fallback.
     */
    private static Properties props() {
        if (props == null) {
            props = new Properties();
            try (Reader in = Files.newBufferedReader(file())) {
                props.load(in);
            } catch (IOException | RuntimeException e) {
                // no saved choices yet
            }
        }
        return props;
    }

    public static String get(String key, String fallback) {
        return props().getProperty(key, fallback);
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any case. A stored value that is neither
     * word reads as false, not as the fallback.
     */
    public static boolean getBoolean(String key, boolean fallback) {
        return Boolean.parseBoolean(get(key, Boolean.toString(fallback)));
    }

    /**
     * Changes stay in memory until save() writes them.
     */
    public static void put(String key, String value) {
        props().setProperty(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, Boolean.toString(value));
    }

    /** Writes the choices to the file; a failed write only loses them. */
    public static void save() {
        try {
            Path path = file();
            // newBufferedWriter does not create parent folders, so the config folder is made first
            // if it is missing.
            Files.createDirectories(path.getParent());
            try (Writer out = Files.newBufferedWriter(path)) {
                props().store(out, "Data Center shop screen");
            }
        } catch (IOException | RuntimeException e) {
            // not worth a crash
        }
    }
}
