// Stand-in for NeoForge's ModConfigSpec (not the real class): only what this mod calls.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.neoforged.fml.config.IConfigSpec;

/** A config whose values start at their defaults, are set by its file and can be set in memory. */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** `[a.b]` headers and `key = value` lines set the value at the dotted path; `#` lines are comments. */
    @Override
    public void acceptConfig(List<String> lines) {
        String section = "";
        for (String line : lines) {
            String text = line.strip();
            if (text.startsWith("[")) {
                section = text.substring(1, text.length() - 1).strip() + ".";
            } else if (!text.startsWith("#") && text.contains("=")) {
                String path = section + text.substring(0, text.indexOf('=')).strip();
                String value = text.substring(text.indexOf('=') + 1).strip();
                values.stream().filter(v -> String.join(".", v.path).equals(path)).forEach(v -> v.accept(value));
            }
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String... comment) {
            // The comment lines are ignored here, while the real builder attaches them to the next
            // defined value so they appear in the written config file.
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> path(String name) {
            return List.of(name.split("\\."));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path(path), defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            // The validator is ignored, so any value the file gives is stored; the real spec
            // rejects values that fail it and falls back to the default.
            return add(new ConfigValue<>(path(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            // The min and max bounds are ignored here, while the real spec treats values outside
            // them as invalid and corrects them to the default.
            return add(new IntValue(path(path), defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            // The element supplier and element validator are ignored, so every list element read
            // from the file is kept as a string.
            return add(new ConfigValue<List<? extends T>>(path(path), defaultValue));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.value = defaultValue;
        }

        /** The value as the file writes it: a string (quoted or not) or a list of strings. */
        @SuppressWarnings("unchecked")
        void accept(String text) {
            set((T) (text.startsWith("[") ? Stream.of(text.substring(1, text.length() - 1).split(","))
                    .map(ConfigValue::unquote).filter(s -> !s.isEmpty()).toList() : unquote(text)));
        }

        private static String unquote(String text) {
            return text.strip().replaceAll("^\"|\"$", "");
        }

        @Override
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue) {
            super(path, defaultValue);
        }

        @Override
        void accept(String text) {
            set(Boolean.valueOf(text));
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue) {
            super(path, defaultValue);
        }

        @Override
        void accept(String text) {
            set(Integer.valueOf(text));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue) {
            super(path, defaultValue);
        }

        @Override
        void accept(String text) {
            set(Double.valueOf(text));
        }
    }
}
