/*
 * Runs the hole-making, gem-inlay and gem-removal screens, telling them apart only by their
 * inventory titles. In the first screen, the player puts an item in slot 10 and a material in slot
 * 13, then clicks slot 16. The item either gains one empty hole, with a chance taken from the
 * configured hole chances, or has one empty hole filled with a gem's mark. Closing a screen
 * returns its contents to the player. Closing the gem-removal screen rebuilds the item's hole lore
 * from the gems left in it. Holes are stored in lore lines that begin with the configured prefix,
 * and each empty hole is one default mark.
 */
package com.telsazo.ItemLoreOrigin.Inlay.Listeners;

import com.telsazo.ItemLoreOrigin.Inlay.Commands.DeinlayCommand;
import com.telsazo.ItemLoreOrigin.Inlay.Conifg.InlaySettings;
import com.telsazo.ItemLoreOrigin.Inlay.Data.InlayData;
import com.telsazo.ItemLoreOrigin.Inlay.GUI.HoleGUI;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryListeners implements Listener
{
	/**
	 * Derived only from lore. New means the item has the line that allows holes but no prefix line
	 * yet. Inlayed means it already has a prefix line. cannot means it has neither.
	 */
	public enum InlayStat
	{
		New,
		Inlayed,
		cannot;
	}
	/**
	 * Shared by all handlers to roll each hole attempt.
	 */
	public static Random rd = new Random();
	
	
	
	@EventHandler
	public void click(InventoryClickEvent e)
	{
		if(e.getInventory().getTitle().equals("§c请进行打孔装备或镶嵌宝石"))
		{
			Inventory fi = e.getInventory();
			Player p = (Player) e.getWhoClicked();
			int slot = e.getRawSlot();
			// Raw slots 27 and up belong to the player's own inventory. Slots 10 and 13 stay
			// clickable so items can be placed there, and every other top slot is locked.
			if(slot >= 27)
				return;
			if(slot < 0)
				return;
			if(slot == 10 || slot == 13)
				return;
			e.setCancelled(true);
			
			if(slot == 16)
			{
				if(fi.getItem(10) == null || fi.getItem(13) == null)
				{
					p.sendMessage("§c[系统]§a必须放置装备和打孔材料才可以进行打孔");
					return;
				}
				ItemStack weapon = fi.getItem(10).clone();
				if(weapon.getAmount() != 1)
				{
					p.sendMessage("§c[系统]§a打孔物或镶嵌的物品数量必须为1");
					return;
				}
				ItemStack hole = fi.getItem(13).clone();
				
				InlayStat stat = getInlayStat(weapon); 
				if(stat == InlayStat.cannot)
				{
					p.sendMessage("§c[系统]§a该物品无法打孔,因为没有打孔标记");
					return ;
				}
				boolean makeHole = isHoleItem(hole); 
				InlayData id = getInlayData(hole);
				
				// The material must be either a hole-making item or an item registered in
				// InlayData.inlayMap.
				if(!isHoleItem(hole) && id == null)
				{
					p.sendMessage("§c[系统]§a打孔或宝石材料不正确.请放置正确的打孔或宝石材料");
					return;
				}
				if(makeHole)
				{
					// Existing holes are the empty marks plus the inlaid gems. For example, 1
					// empty hole and 2 gems give 3. With three configured chances, that item is
					// full, because the chance list is indexed by this count.
					int inlayCount = getBlankCount(weapon)+HoleGUI.getInlay(weapon).size();
					if(inlayCount >= InlaySettings.I.holeChance.size())
					{
						p.sendMessage("§c[系统]§a该装备已经达到最大打孔数量,无法打孔!");
						return;
					}
					// Clearing before closing keeps invClose from handing back the inputs. The
					// weapon was cloned and one material is consumed; the rest of its stack goes back
					// to slot 13, so invClose hands it back.
					fi.clear();
					hole.setAmount(hole.getAmount() - 1);
					fi.setItem(13, hole);
					p.closeInventory();
					
					Inventory resultInv = Bukkit.createInventory(null, 9, "§b请取出你的装备");
					// Chances are per mille. The roll is 0 to 999 and fails only above the chance,
					// so a chance of 700 succeeds on 701 of 1000 rolls. On failure the item comes
					// back unchanged, but the material is still spent.
					int chance = InlaySettings.I.holeChance.get(inlayCount);
					if(rd.nextInt(1000) > chance)
					{
						resultInv.setItem(4, weapon);
						p.openInventory(resultInv);
						p.sendMessage("§c[系统]§a很遗憾打孔失败!!!");
						return;
					}
					
					
					resultInv.setItem(4, makeHole(weapon, stat));
					p.openInventory(resultInv);
					p.sendMessage("§c[系统]§a恭喜你打孔成功...");
				}
				else if(id != null)
				{
					// Gems need a prefix line to go into, so an item with no holes yet is refused.
					if(stat == InlayStat.New)
					{
						p.sendMessage("§c[系统]§a该装备尚未打孔,请先打孔再镶嵌宝石");
						return ;
					}
					
					int blankCount = getBlankCount(weapon);
					if(blankCount == 0)
					{
						p.sendMessage("§c[系统]§a该装备没有多余的空的插槽来镶嵌宝石");
						return;
					}
					// Clearing before closing means invClose hands back nothing from this screen.
					fi.clear();
					p.closeInventory();
					ItemStack result = makeInlay(weapon, id, blankCount);
					Inventory resultInv = Bukkit.createInventory(null, 9, "§b请取出你的装备");
					resultInv.setItem(4, result);
					p.openInventory(resultInv);
					p.sendMessage("§c[系统]§a宝石镶嵌成功成功...");
					return;
				}
			}
		}
		// Every click here is cancelled, and a clicked gem moves straight to the player's
		// inventory, or to their feet when it is full.
		if(e.getInventory().getTitle().equals("§b请取出镶嵌的宝石"))
		{
			e.setCancelled(true);
			Player p = (Player) e.getWhoClicked();
			Inventory inv = e.getInventory();
			int slot = e.getRawSlot();
			// Only raw slots below 36 count here, so clicks in the player's own inventory are
			// ignored.
			if(slot < 0 || slot >= 36)
				return ;
			if(inv.getItem(slot) != null)
			{
				ItemStack item = inv.getItem(slot);
				inv.removeItem(item);
				for(ItemStack left : p.getInventory().addItem(item).values())
					p.getWorld().dropItemNaturally(p.getLocation(), left);
			}
		}
	}
	/**
	 * Each title has its own return logic. Leftovers that do not fit in the player's inventory are
	 * dropped at the player's feet.
	 */
	@EventHandler
	public void invClose(InventoryCloseEvent e)
	{
		if(e.getInventory().getTitle().equals("§c请进行打孔装备或镶嵌宝石"))
		{
			Inventory inv = e.getInventory();
			if(inv.getItem(10) != null)
				for(ItemStack left : e.getPlayer().getInventory().addItem(inv.getItem(10)).values())
					e.getPlayer().getWorld().dropItemNaturally(e.getPlayer().getLocation(), left);
			
			if(inv.getItem(13) != null)
				for(ItemStack left : e.getPlayer().getInventory().addItem(inv.getItem(13)).values())
					e.getPlayer().getWorld().dropItemNaturally(e.getPlayer().getLocation(), left);
		}
		// Anything left in the result inventory is returned on close; what does not fit is dropped
		// at the player's feet.
		if(e.getInventory().getTitle().equals("§b请取出你的装备"))
		{
			Inventory inv = e.getInventory();
			for(int i =0; i < inv.getSize();i++)
			{
				if(inv.getItem(i) != null)
					for(ItemStack left : e.getPlayer().getInventory().addItem(inv.getItem(i)).values())
						e.getPlayer().getWorld().dropItemNaturally(e.getPlayer().getLocation(), left);
			}
		}
		if(e.getInventory().getTitle().equals("§b请取出镶嵌的宝石"))
		{
			Inventory inv = e.getInventory();
			final Player p = (Player) e.getPlayer();
			List<ItemStack> list = new ArrayList<ItemStack>();
			// The item being stripped is looked up by player name in DeinlayCommand.tempItemMap.
			ItemStack weapon = DeinlayCommand.tempItemMap.get(p.getName());
			for(int i = 0; i < inv.getSize(); i++)
			{
				if(inv.getItem(i) != null)
					list.add(inv.getItem(i));
			}
			// Every gem taken out of the screen becomes an empty hole again. For example, 3 inlaid
			// gems with 1 left in the screen give add = 2, so the rebuilt line gets the existing
			// blanks plus 2.
			int add = 0;
			int inlaid = HoleGUI.getInlay(weapon).size();
			if(list.size() < inlaid)
				add =  inlaid - list.size();
			final ItemStack result = getInlay(weapon, list,  getBlankCount(weapon) + add);
			final Inventory resultInv = Bukkit.createInventory(null, 9, "§b请取出你的装备");
			resultInv.setItem(4, result);
			// The result screen opens 3 ticks later rather than inside the close event.
			Bukkit.getScheduler().runTaskLater(ItemLorePlugin.instance, new Runnable()
			{
				public void run()
				{
					p.openInventory(resultInv);
				}
			}, 3L);
			return;
		}
	}
	
	
	/**
	 * Counts default marks across all prefix lines. A line made of the prefix plus two marks gives
	 * 2. Items without lore give 0.
	 */
	public int getBlankCount(ItemStack item)
	{
		int count = 0;
		if(item.hasItemMeta())
		{
			ItemMeta meta = item.getItemMeta();
			if(meta.hasLore())
			{
				List<String> lore = meta.getLore();
				for(String s : lore)
				{
					if(s.startsWith(InlaySettings.I.lorePrefix))
					{
						String inlayString = s;
						while(inlayString.contains(InlaySettings.I.defaultMark))
						{
							inlayString = inlayString.replaceFirst(InlaySettings.I.defaultMark, "");
							count++;
						}
					}
				}
				return count;
			}
		}
		return count;
	}
	/**
	 * On each prefix line that still has a mark, all marks are stripped, the gem's mark is
	 * appended after any earlier gems, and blankCount - 1 marks are added back. With 3 blanks, the
	 * line ends with the gem mark followed by 2 marks.
	 */
	public ItemStack makeInlay(ItemStack item, InlayData id, int blankCount)
	{
		
		if(item.hasItemMeta())
		{
			ItemMeta meta = item.getItemMeta();
			if(meta.hasLore())
			{
				List<String> lore = meta.getLore();
				List<String> newLore = new ArrayList<String>();
				for(String s : lore)
				{
					if(s.startsWith(InlaySettings.I.lorePrefix) && s.contains(InlaySettings.I.defaultMark))
					{
						s = s.replaceAll(InlaySettings.I.defaultMark, "");
						s += id.getMark();
						for(int i =0; i < blankCount - 1; i++)
						{
							s += InlaySettings.I.defaultMark;
						}
					}	
					newLore.add(s);
				}
				meta.setLore(newLore);
				item.setItemMeta(meta);
				return item;
			}
		}
		return item;
	}
	/**
	 * Only the first lore line is compared with the configured hole-item text.
	 */
	public boolean isHoleItem(ItemStack item)
	{
		if(item.hasItemMeta())
		{
			ItemMeta meta = item.getItemMeta();
			if(meta.hasLore() && meta.getLore().get(0).equals(InlaySettings.I.makeInlayItem))
				return true;
		}
		return false;
	}
	/**
	 * Each prefix line is rebuilt from scratch. It gets the prefix, then one mark for each stack
	 * in the list that equals a registered gem item, then the given number of default marks.
	 * Stacks matching no gem add nothing.
	 */
	public ItemStack getInlay(ItemStack item, List<ItemStack> inlay, int blank)
	{
		if(item.hasItemMeta())
		{
			ItemMeta meta = item.getItemMeta();
			if(meta.hasLore())
			{
				List<String> lore = meta.getLore();
				List<String> newLore = new ArrayList<String>();
				for(String s : lore)
				{
					if(s.startsWith(InlaySettings.I.lorePrefix))
					{
						String inlayString = InlaySettings.I.lorePrefix;
						for(ItemStack ii : inlay)
						{
							// only the first matching gem adds its mark
							for(String is : InlayData.inlayMap.keySet())
							{
								InlayData id = InlayData.inlayMap.get(is);
								if(id.getItem().equals(ii))
								{
									inlayString += id.getMark();
									break;
								}
							}
						}
						for(int i =0; i < blank; i++)
						{
							inlayString += InlaySettings.I.defaultMark;
						}
						newLore.add(inlayString);
					}
					else
						newLore.add(s);	
				}
				meta.setLore(newLore);
				item.setItemMeta(meta);
				return item;
			}
		}
		return item;
	}
	/**
	 * For an Inlayed item, one mark is appended to each prefix line. For a New item, the line that
	 * allows holes is replaced by the prefix plus one mark, which creates the first hole.
	 */
	public ItemStack makeHole(ItemStack item, InlayStat stat)
	{
		if(item.hasItemMeta())
		{
			ItemMeta meta = item.getItemMeta();
			if(meta.hasLore())
			{
				List<String> lore = meta.getLore();
				List<String> newLore = new ArrayList<String>();
				for(String s : lore)
				{
					if(stat == InlayStat.Inlayed)
					{
						if(s.startsWith(InlaySettings.I.lorePrefix))
							s += InlaySettings.I.defaultMark;	
						newLore.add(s);
						continue;
					}
					if(s.equals(InlaySettings.I.canInlayLore))
					{
						newLore.add(InlaySettings.I.lorePrefix+InlaySettings.I.defaultMark);
					}
					else
						newLore.add(s);	
				}
				meta.setLore(newLore);
				item.setItemMeta(meta);
				return item;
			}
		}
		return item;
	}
	/**
	 * The first lore line that matches either test decides the result, so line order matters.
	 */
	public static InlayStat getInlayStat(ItemStack item)
	{
		if(item.hasItemMeta())
		{
			ItemMeta meta = item.getItemMeta();
			if(meta.hasLore())
			{
				List<String> lore = meta.getLore();
				for(String s : lore)
				{
					if(s.equals(InlaySettings.I.canInlayLore))
						return InlayStat.New;
					if(s.startsWith(InlaySettings.I.lorePrefix))
						return InlayStat.Inlayed;
				}
			}
		}
		return InlayStat.cannot;
	}
	
	/**
	 * Like getInlayStat, except that a prefix line whose remainder begins with a default mark
	 * counts as New. Lines written here place gem marks before empty marks, so such a line holds
	 * no gems.
	 */
	public static InlayStat getDeInlayStat(ItemStack item)
	{
		if(item.hasItemMeta())
		{
			ItemMeta meta = item.getItemMeta();
			if(meta.hasLore())
			{
				List<String> lore = meta.getLore();
				for(String s : lore)
				{
					if(s.equals(InlaySettings.I.canInlayLore))
						return InlayStat.New;
					if(s.startsWith(InlaySettings.I.lorePrefix))
					{
						s = s.replaceAll(InlaySettings.I.lorePrefix, "");
						if(s.startsWith(InlaySettings.I.defaultMark))
							return InlayStat.New;
						return InlayStat.Inlayed;
					}
						
				}
			}
		}
		return InlayStat.cannot;
	}
	/**
	 * Returns the first registered InlayData whose item equals the stack, or null when none
	 * matches.
	 */
	public InlayData getInlayData(ItemStack item)
	{
		for(String s : InlayData.inlayMap.keySet())
		{
			InlayData id = InlayData.inlayMap.get(s);
			if(id.getItem().equals(item))
				return id;
		}
		return null;
	}
}
