/*
 * Base for attribute models that holds the entity, the item and the origin copy that
 * ItemLoreManager sets before it calls getOrigins, leaving getOrigins to subclasses.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData;

import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public abstract class AbstractAttributeModel implements IAttributeModel {
    private Entity entity;
    private ItemStack item;
    private List<LoreOrigin> sourceOrigins;
 

    @Override
    public void setCopyOrigins(List<LoreOrigin> origins) {
        sourceOrigins = origins;
    }

    @Override
    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    @Override
    public void setItemStack(ItemStack it) {
        this.item = it;
    }

    public Entity getEntity() {
        return entity;
    }

    public ItemStack getItem() {
        return item;
    }

    public List<LoreOrigin> getCopyOrigins() {
        return sourceOrigins;
    }


    /**
     * This is false by default. A subclass is then registered among the models that run before the
     * item's lore is parsed, and it never receives a copy of the parsed origins.
     */
    @Override
    public boolean needEquipData() {
        return false;
    }

	public void setItem(ItemStack item) {
		this.item = item;
	}
}
