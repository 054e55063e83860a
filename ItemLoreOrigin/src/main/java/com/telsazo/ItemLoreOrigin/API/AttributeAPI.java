/*
 * Collects, for each registering class and each entity UUID, a list of extra item stacks supplied
 * from outside, and merges them on lookup. setItems replaces a UUID's list, addItem appends to it,
 * removeItems drops it, and getOtherItemsLoad joins the lists of every class for one UUID. All
 * calls share one static map.
 */
package com.telsazo.ItemLoreOrigin.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AttributeAPI {
    /**
     * The outer key is the caller's class and the inner key is the UUID, so each class's lists
     * stay separate from other classes' lists.
     */
    private static Map<Class<?>, Map<UUID, List<ItemStack>>> itemStackMapList = new HashMap<>();

    public static void setItems(Class<?> plugin, UUID uuid, List<ItemStack> list) {
        if (list == null)
            return;

        // Null and AIR stacks are dropped. An input holding only such stacks still stores an empty
        // list, which replaces the old one.
        List<ItemStack> validItemStacks = new ArrayList<>();
        for (ItemStack itemStack : list) {
            if (itemStack == null || itemStack.getType().equals(Material.AIR))
                continue;
            validItemStacks.add(itemStack);
        }

        Map<UUID, List<ItemStack>> playerItems = itemStackMapList.computeIfAbsent(plugin, k -> new HashMap<>());
        playerItems.put(uuid, validItemStacks);
    }

    public static void addItem(Class<?> plugin, UUID uuid, ItemStack itemStack) {
        if (itemStack == null || itemStack.getType().equals(Material.AIR))
            return;
        Map<UUID, List<ItemStack>> playerItems = itemStackMapList.computeIfAbsent(plugin, k -> new HashMap<>());
        List<ItemStack> itemStackList = playerItems.computeIfAbsent(uuid, k -> new ArrayList<>());
        itemStackList.add(itemStack);
    }

    public static void removeItems(Class<?> plugin, UUID uuid) {
        Map<UUID, List<ItemStack>> playerItems = itemStackMapList.computeIfAbsent(plugin, k -> new HashMap<>());
        playerItems.remove(uuid);
    }

    /**
     * 取得UUID对应其他插件的装备表
     *
     * @param uuid 对应的UUID
     * @return 物品列表
     */
    public static List<ItemStack> getOtherItemsLoad(UUID uuid) {
        List<ItemStack> itemStackList = new ArrayList<>();
        // The order of classes follows HashMap iteration. If class A holds [x] and B holds [y, z],
        // the result has three stacks, with the classes in no set order.
        for (Map<UUID, List<ItemStack>> uuidListMap : itemStackMapList.values()) {
            if (uuidListMap.containsKey(uuid)) {
                List<ItemStack> itemStacks = uuidListMap.get(uuid);
                if (itemStacks != null)
                    itemStackList.addAll(itemStacks);
            }
        }
        return itemStackList;
    }

    public static List<ItemStack> getOtherItemsLoad(Player player) {
        return getOtherItemsLoad(player.getUniqueId());
    }
}
