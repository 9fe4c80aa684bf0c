// Stand-in for Forge.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.Config;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public void correct(Config config) {
        for (ConfigValue<?> value : values) {
            Object read = config.get(value.path);
            if (!value.check.test(read)) {
                config.set(value.path, read = value.defaultValue);
            }
            ((ConfigValue<Object>) value).set(read);
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public void push(String name) {
            section.add(name);
        }

        public void pop() {
            section.remove(section.size() - 1);
        }

        private <V extends ConfigValue<?>> V add(V value, String key) {
            value.path.addAll(section);
            value.path.add(key);
            values.add(value);
            return value;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(defaultValue), key);
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(defaultValue, min, max), key);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> defaultValue, Predicate<Object> elementCheck) {
            return add(new ConfigValue<>(defaultValue, read -> read instanceof List<?> list && list.stream().allMatch(elementCheck)), key);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        final List<String> path = new ArrayList<>();
        private final T defaultValue;
        private final Predicate<Object> check;
        private T value;

        ConfigValue(T defaultValue, Predicate<Object> check) {
            this.defaultValue = defaultValue;
            this.check = check;
        }

        /**
         * Null before correct runs; Forge throws IllegalStateException before the config loads.
         */
        public T get() {
            return value;
        }

        /**
         * Memory only; Forge's set also writes into the backing config.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, int min, int max) {
            super(defaultValue, read -> read instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue, read -> read instanceof Boolean);
        }
    }
}
