/*
 * Gathers the items whose lore attributes should count for a living entity. For a player, it first
 * adds extra items from two outside loaders. It then filters armor and the main hand through a
 * chain of checks: level, RPGPlan durability, job, permission lore, world lore, PVE lore in PVP
 * worlds and RPGPlan hand type. The off hand gets its own level and allowed-lore test. Non-player
 * entities get their armor and both hands with no checks. Every toggle and lore table comes from
 * Settings.I.
 */
package com.telsazo.ItemLoreOrigin.Utils;

import com.telsazo.ItemLoreOrigin.API.AttributeAPI;
import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.RPGPlan.Data.HandType;
import com.telsazo.RPGPlan.Data.RPGItem;
import com.telsazo.RPGPlan.RPGMain;
import me.renlelix.iloattributeload.Load;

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
  private static final List<Integer> allowOffhand = Arrays.asList(267, 268, 272, 276, 283, 442);

  /**
   * Returns the items whose lore attributes should apply to the entity. A player's armor and main
   * hand must pass every check, while the off hand needs its level and an allowed lore line. When
   * tick is true, the level and off-hand warnings are suppressed.
   */
  public static List<ItemStack> getValidItem(LivingEntity le, boolean tick) {
    List<ItemStack> list = new ArrayList<>();

    if ((le instanceof Player)) {
      Player p = (Player)le;
      boolean hasTip = false;
      list.addAll(AttributeAPI.getOtherItemsLoad(p));
      list.addAll(Load.getOtherItemsLoad(p));
      // Each armor slot is read again from getArmorContents on every access, and null or AIR slots
      // are skipped without setting the warning flag.
      if ((p.getInventory().getArmorContents() != null) && (p.getInventory().getArmorContents().length > 0)) {
        for (int i = 0; i < p.getInventory().getArmorContents().length; i++)
        {
          if ((p.getInventory().getArmorContents()[i] != null) && 
            (p.getInventory().getArmorContents()[i].getType() != Material.AIR))
          {
            ItemStack armor = p.getInventory()
              .getArmorContents()[i];

            // The checks short-circuit in order, so a failing level stops the rest. Any failure
            // here sets hasTip, but a piece with the wrong RPG hand type is dropped silently.
            if ((LevelFormat.getItemNeedLevel(armor) <= p.getLevel()) && 
              (hasDur(armor)) && 
              (isJobAllow(p, armor)) && 
              (isPexAllow(p, armor)) && 
              (isWorldAllow(p, armor)) && 
              (isAllowPVEItem(p, armor)))
            {
              if (isAllowRPGType(p.getInventory().getArmorContents()[i], HandType.ARMOR))
                list.add(p.getInventory().getArmorContents()[i]); 
            }
            else {
              hasTip = true;
            }
          }
        }
      }
      // The main hand goes through the same chain plus the hand-type check, but a failure here
      // raises no warning; ItemInHand.getItem is called again for every check.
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
      // off-hand is looked up reflectively; servers without it just skip this part
      try {
        // Looking up getItemInOffHand by name throws when the method is absent, and the empty
        // catch swallows it, so the off hand is just left out.
        ItemStack offHand = (ItemStack) p.getEquipment().getClass().getMethod("getItemInOffHand").invoke(p.getEquipment());
        if (offHand != null && offHand.getType() != Material.AIR) {
          boolean hasLevel = LevelFormat.getItemNeedLevel(offHand) <= p.getLevel();
          if(!hasLevel && !tick){
            // This warning is sent whatever the permission is.
            le.sendMessage("§c[系统] §a该装备等级需求过高属性无法生效,请检查副手栏");
          }
          // The add sits inside this branch, so for holders of ilo.skipcheckoffhand the off hand
          // is never added to the list.
          if (!le.hasPermission("ilo.skipcheckoffhand")) {
            if (hasLevel) {
              List<String> lore;
              if (offHand != null && offHand.hasItemMeta() && offHand.getItemMeta().hasLore()) {
                lore = offHand.getItemMeta().getLore();
                boolean canLoreAttr = false;
                // The off hand counts only if some lore line exactly equals an allowOffHand entry;
                // an off hand without lore is skipped with no message.
                for (String flag : Settings.I.allowOffHand) {
                  if (lore.contains(flag)) {
                    canLoreAttr = true;
                    break;
                  }
                }
                if (canLoreAttr) {
                  list.add(offHand);
                } else if (!tick) {
                  String msg = "§c[系统] §a你的副手武器不正确属性无法生效,请检查副手栏";
                  msg = msg.replaceAll("&", "§");
                  le.sendMessage(msg);
                }
              }
            }
          }
        }
      } catch (Exception e) {
      }
      if ((!tick) && (hasTip))
        p.sendMessage(Settings.I.Lang.get("LevelTooHighMessage"));
      // A single AIR stack means a player's list always has at least one element.
      if (list.size() == 0) {
        list.add(new ItemStack(Material.AIR));
      }
    }
    else {
      EntityEquipment ee = le.getEquipment();
      // The armor array is added as returned, so it may hold null or AIR entries; each hand is
      // added only when non-null.
      list.addAll(Arrays.asList(ee.getArmorContents()));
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
    // With the hand-type option off, every item passes. Otherwise, only items RPGPlan reports with
    // exactly the requested hand pass, so non-RPG items, whose type is null, fail.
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
    // Non-RPG items pass, and so do unbreakable RPG items while fake-unbreakable is off; any other
    // RPG item needs durability above zero, e.g. durability 0 excludes it.
    if (!RPGMain.instance.getRPGManager().isRPGItem(item)) return true;
    RPGItem ri = RPGMain.instance.getRPGManager().getRPGItem(item);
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
        // The prefix is removed as plain text. Only the first matching lore line is used.
        line = s.replace(prefix, "");
        line = line.replaceAll(" ", "");
        break;
      }
    }
    // The stripped line is matched case-insensitively against color-stripped itemPexMap keys. For
    // example, with prefix "Perm:", the line "Perm: Vip Gold" becomes "VipGold", matches key
    // "vipgold", and the mapped permission is then required. An unmatched line passes.
    if (line == null) return true;
    String pex = null;
    for (String name : Settings.I.itemPexMap.keySet()) {
      if (line.equalsIgnoreCase(ChatColor.stripColor(name))) {
        pex = Settings.I.itemPexMap.get(name);
        break;
      }
    }
    if ((pex != null) && (!p.hasPermission(pex))) return false;
    return true;
  }

  private static boolean isWorldAllow(Player p, ItemStack item)
  {
    if ((!item.hasItemMeta()) || ((item.hasItemMeta()) && (!item.getItemMeta().hasLore()))) return true;
    List<String> lore = item.getItemMeta().getLore();
    String wName = p.getWorld().getName();
    boolean hasTag = false;
    // A lore line that is an allowWorldLore key marks the item as world-bound. The item passes if
    // any such tag names the current world (ignoring case), or if it has no tag. With only a
    // "world_nether" tag, a player in "world" fails.
    for (String s : lore)
      if (Settings.I.allowWorldLore.containsKey(s)) {
        hasTag = true;
        if (Settings.I.allowWorldLore.get(s)
          .equalsIgnoreCase(wName)) {
          return true;
        }
      }
    if (!hasTag) return true;
    return false;
  }

  private static boolean isAllowPVEItem(Player p, ItemStack item) {
    World wd = p.getWorld();
    // With PVP off, every item passes; with PVP on, an item fails if any lore line equals
    // pveItemLore, ignoring case.
    if (!wd.getPVP()) return true;

    if ((!item.hasItemMeta()) || ((item.hasItemMeta()) && (!item.getItemMeta().hasLore()))) return true;
    List<String> lore = item.getItemMeta().getLore();
    for (String s : lore) {
      if (s.equalsIgnoreCase(Settings.I.pveItemLore)) return false;
    }
    return true;
  }

  private static boolean isVipOffhand(Player p, ItemStack item) {
    return (p.hasPermission(Settings.I.allowMoreItemInOffhandPex)) && (allowOffhand.contains(item.getTypeId()));
  }
}
