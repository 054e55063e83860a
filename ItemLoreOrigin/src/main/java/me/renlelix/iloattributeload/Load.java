package me.renlelix.iloattributeload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Load {

    /**
     * Keyed first by the caller's class, then by player UUID, so each class keeps its own item
     * list per player.
     */
    private static Map<Class<?>, Map<UUID, List<ItemStack>>> itemStackMapList = new HashMap<>();

    /**
     * A null list leaves any stored entry unchanged.
     */
    public static void setItems(Class<?> plugin, UUID uuid, List<ItemStack> list) {
        if (list != null) {
            List<ItemStack> validItemStacks = new ArrayList<>();
            for (ItemStack itemStack : list) {
                // Null and air stacks are dropped, so a list holding only those still replaces the
                // old entry with an empty list.
                if (itemStack != null && !itemStack.getType().equals(Material.AIR)) {
                    validItemStacks.add(itemStack);
                }
            }
            Map<UUID, List<ItemStack>> playerItems = itemStackMapList.computeIfAbsent(plugin, k -> new HashMap<>());
            playerItems.put(uuid, validItemStacks);
        }
    }

    /**
     * Appends to the stored list, creating it on first use, whereas setItems replaces it.
     */
    public static void addItem(Class<?> plugin, UUID uuid, ItemStack itemStack) {
        if (itemStack != null && !itemStack.getType().equals(Material.AIR)) {
            Map<UUID, List<ItemStack>> playerItems = itemStackMapList.computeIfAbsent(plugin, k -> new HashMap<>());
            List<ItemStack> itemStackList = playerItems.computeIfAbsent(uuid, k -> new ArrayList<>());
            itemStackList.add(itemStack);
        }
    }

    public static void removeItems(Class<?> plugin, UUID uuid) {
        // Even when nothing is stored, this leaves an empty map under the class key.
        Map<UUID, List<ItemStack>> playerItems = itemStackMapList.computeIfAbsent(plugin, k -> new HashMap<>());
        playerItems.remove(uuid);
    }

    /**
     * Joins this UUID's lists from every class; order across classes follows HashMap iteration.
     * Example: class A holds [sword], class B holds [helmet, ring], result has three stacks.
     */
    public static List<ItemStack> getOtherItemsLoad(UUID uuid) {
        List<ItemStack> itemStackList = new ArrayList<>();
        for (Map<UUID, List<ItemStack>> listMaps : itemStackMapList.values()) {
            if (listMaps.containsKey(uuid)) {
                List<ItemStack> itemStacks = listMaps.get(uuid);
                if (itemStacks != null) {
                    itemStackList.addAll(itemStacks);
                }
            }
        }
        return itemStackList;
    }

    public static List<ItemStack> getOtherItemsLoad(Player player) {
        return getOtherItemsLoad(player.getUniqueId());
    }
}
