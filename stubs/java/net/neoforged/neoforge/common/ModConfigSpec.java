// Stand-in for NeoForge's ModConfigSpec: entries defined in order; loading takes each value from the read
// file, or the default when the file lacks it or holds the wrong type; list entries that fail the validator
// are dropped. A value read before its config is loaded throws, as in NeoForge.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.Config;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Takes the values from the read config, or the defaults when it is null. */
    public void load(Config config) {
        values.forEach(value -> value.load(config == null ? null : config.get(value.path)));
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** Comments belong in the written file, which the stand-in does not write. */
        public Builder comment(String... comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue);
            values.add(value);
            return value;
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(
                String path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            ConfigValue<List<? extends T>> value = new ConfigValue<>(path, read -> read instanceof List<?> list
                    ? list.stream().filter(elementValidator).map(element -> (T) element).toList()
                    : defaultSupplier.get());
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(String path, Function<Object, T> reader) {
            this.path = path;
            this.reader = reader;
        }

        void load(Object read) {
            value = reader.apply(read);
        }

        @Override
        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, read -> read instanceof Boolean flag ? flag : defaultValue);
        }
    }
}
