package com.telsazo.ItemLoreOrigin.Utils;

import com.telsazo.ItemLoreOrigin.API.AttributeAPI;
import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;
import com.telsazo.RPGPlan.Data.HandType;
import com.telsazo.RPGPlan.Data.RPGItem;
import com.telsazo.RPGPlan.RPGMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class ValidItem
{
  private static final List<Integer> allowOffhand = Arrays.asList(new Integer[] { Integer.valueOf(267), Integer.valueOf(268), Integer.valueOf(272), Integer.valueOf(276), Integer.valueOf(283), Integer.valueOf(442) });

  /**
   * Returns the items whose lore attributes should apply to the entity. A player's armor and main
   * hand must pass every check, while the off hand is checked only for level. When tick is true,
   * the level warning is suppressed.
   */
  public static List<ItemStack> getValidItem(LivingEntity le, boolean tick) {
    List list = new ArrayList();

    if ((le instanceof Player)) {
      Player p = (Player)le;
      boolean hasTip = false;
      list.addAll(AttributeAPI.getOtherItemsLoad(p));
      if ((p.getInventory().getArmorContents() != null) && (p.getInventory().getArmorContents().length > 0)) {
        for (int i = 0; i < p.getInventory().getArmorContents().length; i++)
        {
          if ((p.getInventory().getArmorContents()[i] != null) && 
            (p.getInventory().getArmorContents()[i].getType() != Material.AIR))
          {
            ItemStack offHand = p.getInventory()
              .getArmorContents()[i];

            // The level, durability, job, permission, world and PVE checks all gate the item. The
            // RPG hand-type check runs only after they pass.
            if ((LevelFormat.getItemNeedLevel(offHand) <= p.getLevel()) && 
              (hasDur(offHand)) && 
              (isJobAllow(p, offHand)) && 
              (isPexAllow(p, offHand)) && 
              (isWorldAllow(p, offHand)) && 
              (isAllowPVEItem(p, offHand)))
            {
              if (isAllowRPGType(p.getInventory().getArmorContents()[i], HandType.ARMOR))
                list.add(p.getInventory().getArmorContents()[i]); 
            }
            else {
              // This flags only failures of the checks above. An item rejected solely by hand type
              // is dropped without any message.
              hasTip = true;
            }
          }
        }
      }
      if ((ItemInHand.getItem(p) != null) && 
        (LevelFormat.getItemNeedLevel(ItemInHand.getItem(p)) <= p.getLevel()) && 
        (hasDur(ItemInHand.getItem(p))) && 
        (isJobAllow(p, ItemInHand.getItem(p))) && 
        (isPexAllow(p, ItemInHand.getItem(p))) && 
        (isWorldAllow(p, ItemInHand.getItem(p))) && 
        (isAllowPVEItem(p, ItemInHand.getItem(p))) && 
        (isAllowRPGType(ItemInHand.getItem(p), HandType.HAND))) {
        list.add(ItemInHand.getItem(p));
      }
      // The off-hand slot is read only when highVer is set. A failure sends its warning on every
      // call, even when tick is true.
      if (ItemLorePlugin.highVer) {
        if ((p.getInventory().getItemInOffHand() != null) && 
          (LevelFormat.getItemNeedLevel(p.getInventory().getItemInOffHand()) <= p.getLevel())) {
          list.add(p.getInventory().getItemInOffHand());
        }
        else {
          p.sendMessage("§c[系统]§a你的副手装备不合法或等级不够,请检查你的背包内副手");
        }
      }if ((!tick) && (hasTip))
        p.sendMessage(Settings.I.Lang.get("LevelTooHighMessage"));
    }
    else {
      // Non-player entities get every armor slot and both hands with no checks, so empty slots are
      // included too.
      EntityEquipment ee = le.getEquipment();
      ItemStack[] items = ee.getArmorContents();
      int length = items.length;
      list.addAll(Arrays.asList(items).subList(0, length));
      if (ee.getItemInMainHand() != null) {
        list.add(ee.getItemInMainHand());
      }
      if (ee.getItemInOffHand() != null) {
        list.add(ee.getItemInOffHand());
      }
    }
    return list;
  }
  private static boolean isAllowRPGType(ItemStack item, HandType type) {
    // When this is enabled, an item with no RPG hand type is rejected, and so is one whose type
    // differs.
    if (!Settings.I.enableRPGPlanHandType) return true;
    HandType it = getRPGType(item);
    return (it != null) && (it == type);
  }
  private static HandType getRPGType(ItemStack item) { if (item == null) return null;
    RPGItem ri = RPGMain.api.getRPGItem(item);
    return ri == null ? null : ri.getHand();
  }

  private static boolean isRawItem(ItemStack item) {
    return (!item.hasItemMeta()) || (!item.getItemMeta().hasLore());
  }

  private static boolean hasDur(ItemStack item) {
    if (!Settings.I.enableRPGPlanDur) return true;
    // Items that are not RPG items always pass.
    if (!RPGMain.instance.getRPGManager().isRPGItem(item)) return true;
    RPGItem ri = RPGMain.instance.getRPGManager().getRPGItem(item);
    // Unbreakable counts only while fake-unbreakable is off. Otherwise durability must stay above
    // 0.
    if ((!RPGMain.api.isEnableFakeUnbreakable()) && (ri.isUnbreakable())) return true;
    return ri.getDurability(item) > 0;
  }

  private static boolean isJobAllow(Player p, ItemStack item) {
    if (!Settings.I.enableMineJob) return true;
    System.out.println("[ILO异常] 由于魔改删除了代码，所以MineJob调用失败");
    return false;
  }

  private static boolean isPexAllow(Player p, ItemStack item) {
    if ((!item.hasItemMeta()) || ((item.hasItemMeta()) && (!item.getItemMeta().hasLore()))) return true;
    List<String> lore = item.getItemMeta().getLore();
    String line = null;
    String prefix = ChatColor.stripColor(Settings.I.itemPexPrefix);
    for (String s : lore)
    {
      s = ChatColor.stripColor(s);
      if (s.startsWith(prefix)) {
        // The prefix is passed to replaceAll, so it is read as a regex. Only the first matching
        // lore line is used.
        line = s.replaceAll(prefix, "");
        line = line.replaceAll(" ", "");
        break;
      }
    }
    if (line == null) return true;
    String pex = null;
    for (String name : Settings.I.itemPexMap.keySet()) {
      name = ChatColor.stripColor(name);
      if (line.equalsIgnoreCase(name)) {
        pex = (String)Settings.I.itemPexMap.get(name);
        break;
      }
    }
    // A tag with no mapped permission allows the item.
    if ((pex != null) && (!p.hasPermission(pex))) return false;
    return true;
  }

  private static boolean isWorldAllow(Player p, ItemStack item)
  {
    if ((!item.hasItemMeta()) || ((item.hasItemMeta()) && (!item.getItemMeta().hasLore()))) return true;
    List<String> lore = item.getItemMeta().getLore();
    String wName = p.getWorld().getName();
    boolean hasTag = false;
    for (String s : lore)
      if (Settings.I.allowWorldLore.containsKey(s)) {
        hasTag = true;
        if (((String)Settings.I.allowWorldLore.get(s))
          .equalsIgnoreCase(wName)) {
          return true;
        }
      }
    if (!hasTag) return true;
    return false;
  }

  private static boolean isAllowPVEItem(Player p, ItemStack item) {
    World wd = p.getWorld();
    // Only worlds with PVP on reject items carrying the PVE lore line.
    if (!wd.getPVP()) return true;

    if ((!item.hasItemMeta()) || ((item.hasItemMeta()) && (!item.getItemMeta().hasLore()))) return true;
    List<String> lore = item.getItemMeta().getLore();
    for (String s : lore) {
      if (!s.equalsIgnoreCase(Settings.I.pveItemLore)) continue; return false;
    }
    return true;
  }

  private static boolean isVipOffhand(Player p, ItemStack item) {
    return (p.hasPermission(Settings.I.allowMoreItemInOffhandPex)) && (allowOffhand.contains(Integer.valueOf(item.getTypeId())));
  }
}
