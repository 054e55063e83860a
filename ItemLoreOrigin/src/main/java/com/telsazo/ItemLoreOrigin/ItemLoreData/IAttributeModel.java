/*
 * Contract for plugin models that add LoreOrigins to an item. getOrigins must not return null,
 * since ItemLoreManager wraps its result in Optional.of.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData;

import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public interface IAttributeModel {
    void setCopyOrigins(List<LoreOrigin> copy);

    void setEntity(Entity entity);

    void setItemStack(ItemStack it);

    List<LoreOrigin> getOrigins();

    boolean needEquipData();
}
