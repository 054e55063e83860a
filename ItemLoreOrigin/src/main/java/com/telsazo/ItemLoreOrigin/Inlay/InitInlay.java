package com.telsazo.ItemLoreOrigin.Inlay;

import com.telsazo.ItemLoreOrigin.Config.ConfigurationLoader;
import com.telsazo.ItemLoreOrigin.Inlay.Conifg.InlaySettings;
import com.telsazo.ItemLoreOrigin.Inlay.Data.InlayData;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The inlay loader: reads InlaySettings and the gems of the config section "Inlay".
 */
public class InitInlay {

    /**
     * Each gem entry holds name, item, mark and loreorigin; the gems are keyed by name.
     */
    public void load() {
        ConfigurationLoader.loadYamlConfiguration(ItemLorePlugin.instance, InlaySettings.class, true);
        InlayData.inlayMap.clear();
        ConfigurationSection inlay = ItemLorePlugin.instance.getConfig().getConfigurationSection("Inlay");
        if (inlay == null) {
            return;
        }
        for (String id : inlay.getKeys(false)) {
            ConfigurationSection gem = inlay.getConfigurationSection(id);
            InlayData.inlayMap.put(gem.getString("name"), new InlayData(gem.getItemStack("item"), gem.getStringList("loreorigin"), gem.getString("mark"), false));
        }
    }
}
