// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: typed config values kept in a TOML file
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * The values defined through a {@link Builder}. {@link #load(Path)} binds them to a TOML file: keys
 * nest in tables by their push path, each key gets its comment, and missing, wrong-type or
 * out-of-range values are replaced by their default and the file saved.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> value : this.values) {
            value.spec = this;
        }
    }

    /** Opens or creates the file, corrects it against the spec, saves it and binds the values to it. */
    public synchronized void load(Path file) {
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create the folder of " + file, e);
        }
        CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync()
                .preserveInsertionOrder()
                .onFileNotFound(FileNotFoundAction.CREATE_EMPTY)
                .build();
        cfg.load();
        for (ConfigValue<?> value : values) {
            Object current = cfg.get(value.path);
            if (!value.isValid(current)) {
                cfg.set(value.path, value.defaultValue);
            }
            if (value.comment != null) {
                cfg.setComment(value.path, value.comment);
            }
        }
        this.config = cfg;
        cfg.save();
    }

    private CommentedFileConfig requireLoaded() {
        if (config == null) {
            throw new IllegalStateException("Cannot get config value before config is loaded");
        }
        return config;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /** Following keys go into the table of that name (nested in the current one). */
        public Builder push(String name) {
            currentPath.add(name);
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        /** The comment written above the next defined key (lines joined with newlines). */
        public Builder comment(String... lines) {
            this.comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), defaultValue, takeComment()));
        }

        /** A value of the default's type, e.g. a String. */
        public <T> ConfigValue<T> define(String key, T defaultValue) {
            return add(new ConfigValue<>(path(key), defaultValue, takeComment()));
        }

        /** An int within min..max (inclusive). */
        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            if (defaultValue < min || defaultValue > max) {
                throw new IllegalArgumentException("Default " + defaultValue + " of " + key + " is outside " + min + ".." + max);
            }
            return add(new IntValue(path(key), defaultValue, min, max, takeComment()));
        }

        /** Runs the consumer on this builder, then builds: (its result, the spec). */
        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, build());
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(key);
            for (ConfigValue<?> v : values) {
                if (v.path.equals(path)) {
                    throw new IllegalArgumentException("Config key defined twice: " + String.join(".", path));
                }
            }
            return Collections.unmodifiableList(path);
        }

        private String takeComment() {
            String c = comment;
            comment = null;
            return c;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /** The value in the loaded file. */
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec == null) {
                throw new IllegalStateException("Cannot get config value before spec is built");
            }
            synchronized (spec) {
                // Read from the file config on every call; Forge caches the value until the config
                // reloads.
                return (T) spec.requireLoaded().get(path);
            }
        }

        /** Sets the value and saves the file. */
        public void set(T value) {
            if (spec == null) {
                throw new IllegalStateException("Cannot set config value before spec is built");
            }
            synchronized (spec) {
                CommentedFileConfig cfg = spec.requireLoaded();
                cfg.set(path, value);
                // Saves at once; Forge's set only changes the value and leaves saving to save().
                cfg.save();
            }
        }

        boolean isValid(Object value) {
            return value != null && defaultValue.getClass().isInstance(value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean isValid(Object value) {
            return value instanceof Integer i && i >= min && i <= max;
        }
    }
}
