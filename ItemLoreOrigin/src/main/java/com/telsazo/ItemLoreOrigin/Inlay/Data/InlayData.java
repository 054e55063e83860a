/*
 * Defines one kind of inlaid gem: the mark that stands for it on an item, and the LoreOrigin
 * attributes parsed from its own lore, kept in the static inlayMap registry. getInlayLoreOrigin
 * takes an item's first inlay line and returns the origins of each registered gem whose mark
 * appears in it. Those origins are the registry's own instances, shared by every item that carries
 * the gem.
 */
package com.telsazo.ItemLoreOrigin.Inlay.Data;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.Inlay.Conifg.InlaySettings;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InlayData {
	String mark;
	ItemStack item;
	List<LoreOrigin> los;
	public static Map<String, InlayData> inlayMap = new HashMap<>();

	public InlayData(ItemStack item, List<String> lore, String mark, boolean dif) {
		this.item = item;
		this.mark = mark;
		los = new ArrayList<LoreOrigin>();
		for (String s : lore) {
			LoreOrigin lo = null;
			String raw = ChatColor.stripColor(s);
			String loreType = null;
			// The type is matched against the coloured line but parsed from the stripped one; with
			// no break, the last matching type in key order wins.
			for (String type : Settings.I.loreType.keySet()) {
				List<String> list = Settings.I.loreType.get(type);
				for (String ss : list) {
					if (s.contains(ss)) {
						loreType = type;
					}
				}
			}
			if (loreType != null) {
				if (LoreOrigin.originMap.containsKey(loreType)) {
	
					LoreOrigin lt = LoreOrigin.getLoreOrigin(LoreOrigin.originMap.get(loreType), null);
					lt.init(raw);
					lo = lt;
	
				}
			}
			// A matched line is kept even if init parses nothing, because unlike
			// ItemLoreManager.addOne there is no getName check here.
			if (lo != null) {
				los.add(lo);
			}else {
				ItemLorePlugin.instance.getLogger().warning("无法解析一个宝石镶嵌中的LoreOrigin属性...");
			}
			
			
		}
	
	}

	
	public static List<LoreOrigin> getInlayLoreOrigin(ItemStack item) {
		List<LoreOrigin> list = new ArrayList<>();
		if (item.hasItemMeta()) {
			ItemMeta meta = item.getItemMeta();
			if (meta.hasLore()) {
				List<String> lore = meta.getLore();
				
				for (String s : lore) {
					
					// only the first inlay line is evaluated
					if (s.startsWith(InlaySettings.I.lorePrefix)) {
						String inlayString = s.split(InlaySettings.I.lorePrefix)[1];
						int count = 0;
						// Each pass strips one occurrence of every registered mark, so a repeated
						// mark adds its origins once per copy. For marks A and B and the text AAB,
						// pass one leaves A, pass two leaves nothing, and pass three finds nothing
						// and stops. At most 101 passes run.
						while (true) {
							boolean has =false;
							for (String is : inlayMap.keySet()) {
								
								
								InlayData id = inlayMap.get(is);
								
								if (inlayString.contains(id.getMark())) {
									inlayString = inlayString.replaceFirst(id.getMark(), "");
									for (LoreOrigin lo : id.getLos()) {
										list.add(lo);
									}
									has = true;
								}
							}
							
							count++;
							if (has == false || count > 100) {
					
								break;
							}
						}
						return list;
					}
				}
				
			}
			
		}

		return list;
	}

	public String getMark() {
		return mark;
	}

	public ItemStack getItem() {
		// A clone is returned, so changing the returned stack leaves the stored gem item as it
		// was.
		return item.clone();
	}

	public List<LoreOrigin> getLos() {
		return los;
	}
}
