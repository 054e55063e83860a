package com.telsazo.ItemLoreOrigin.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads config.yml into a settings class: every public instance field takes the value of the key
 * with the same name. Keys that are missing leave the field at its default.
 */
public class ConfigurationLoader {

    /**
     * saveDefault writes the config.yml of the jar into the data folder when there is none yet.
     * Building the instance lets its constructor publish it, as Settings.I.
     */
    public static <T> T loadYamlConfiguration(JavaPlugin plugin, Class<T> clazz, boolean saveDefault) {
        if (saveDefault) {
            plugin.saveDefaultConfig();
        }
        plugin.reloadConfig();
        FileConfiguration config = plugin.getConfig();
        try {
            T t = clazz.newInstance();
            for (Field f : clazz.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !config.contains(f.getName())) {
                    continue;
                }
                Object value = config.get(f.getName());
                // A section becomes a map of its keys, in the order of the file.
                if (value instanceof ConfigurationSection) {
                    value = ((ConfigurationSection) value).getValues(false);
                }
                if (value instanceof Number) {
                    Number n = (Number) value;
                    if (f.getType() == int.class) {
                        value = n.intValue();
                    } else if (f.getType() == double.class) {
                        value = n.doubleValue();
                    }
                }
                f.set(t, value);
            }
            return t;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("无法读取配置文件 config.yml", e);
        }
    }
}
