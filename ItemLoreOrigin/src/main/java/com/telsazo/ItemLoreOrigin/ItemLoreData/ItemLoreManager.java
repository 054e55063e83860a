/*
 * Parses one item's lore into LoreOrigin attributes for one entity and collects them in loreData.
 * initLoreData runs in a fixed order: models that skip equipment data, then the lore lines, then
 * models given a copy of what was parsed, then the item's inlaid gems, and last the single-item
 * percentage bonuses. The static model maps and dataMaps are shared by all managers, and
 * checkEntity decides whether the models run for a call.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData;

import com.google.common.collect.Lists;
import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.Inlay.Data.InlayData;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginArmor;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginAttack;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthAdd;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSingleArmorPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSingleAttackPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSingleHealthBonus;
import com.telsazo.ItemLoreOrigin.Utils.AttributeUtil;
import com.telsazo.ItemLoreOrigin.Utils.LevelFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class ItemLoreManager {
	Entity en;
	ItemStack item;
	/**
	 * This list only grows, because initLoreData appends to it. Reusing a manager for a second
	 * item mixes both items' origins.
	 */
	List<LoreOrigin> loreData = new ArrayList<>();
	int needLevel;

	public ItemLoreManager() {
	}

	public ItemLoreManager(LivingEntity le) {
		this.en = le;
	}

	public Entity getEn() {
		return en;
	}

	public void setEn(Entity en) {
		this.en = en;
	}

	public List<LoreOrigin> getLoreData() {
		return loreData;
	}

	public void setLoreData(List<LoreOrigin> loreData) {
		this.loreData = loreData;
	}

	public int getNeedLevel() {
		return needLevel;
	}

	/**
	 * en must be null or a LivingEntity, because the lore and bonus steps cast it. The skip-list
	 * models run even when the item has no meta or lore.
	 */
	public void initLoreData(ItemStack item) {
		if (checkEntity(en)) {
			skipModelMaps.values().forEach((model) -> {
				model.setEntity(en);
				model.setItemStack(item);
				Optional.of(model.getOrigins()).ifPresent((origin) -> {
					origin.forEach((l) -> loreData.add(l));
				});
			});
		}
		if (!item.hasItemMeta()) {
			return;
		}
		ItemMeta meta = item.getItemMeta();
		if (!meta.hasLore()) {
			return;
		}
		List<String> lore = meta.getLore();
		if (lore.size() == 0) {
			return;
		}
		// 当前装备需要的等级
		needLevel = LevelFormat.getItemNeedLevel(item);

		for (String s : lore) {

			s = ChatColor.stripColor(s);

			String loreType = null;
			// The break leaves only the inner list. A later type whose keyword also appears in the
			// line still overrides, so the last matching type in key order wins.
			for (String type : Settings.I.loreType.keySet()) {
				List<String> list = Settings.I.loreType.get(type);
				for (String ss : list) {
					if (s.contains(ss)) {
						loreType = type;
						break;
					}
				}
			}
			if (loreType != null) {
				if (LoreOrigin.originMap.containsKey(loreType)) {

					LoreOrigin lt = LoreOrigin.getLoreOrigin(LoreOrigin.originMap.get(loreType), (LivingEntity) en);
					addOne(lt, s);
					this.item = item;

				}
			}
		}

		// Each equip model gets its own copy of the origins gathered so far, so it can read them
		// while its results are appended to loreData.
		if (checkEntity(en)) {
			equipModelMaps.values().forEach((model) -> {
				model.setEntity(en);
				model.setItemStack(item);
				model.setCopyOrigins(new ArrayList<>(loreData));
				Optional.of(model.getOrigins()).ifPresent((origin) -> {
					origin.forEach((l) -> loreData.add(l));
				});
			});
		}
		// Inlay origins are added after the models run, so equip models never see them in their
		// copy.
		List<LoreOrigin> inlayList = InlayData.getInlayLoreOrigin(item);
		for (LoreOrigin lo : inlayList) {
			loreData.add(lo);
		}

		//此处计算单项属性加成表(仅限于装备,镶嵌宝石,技能属性不算)
		if (loreData.size() > 0) {
			// map holds the totals of this manager alone. A percentage bonus applies only when the
			// item also has the matching base attribute. It then raises every entry of that base
			// type now in loreData, including entries from gems and models.
			Map<String, LoreOrigin> map = AttributeUtil.getRawAttrib((LivingEntity) en, OriginManager.DamageType.none, Lists.newArrayList(this));

			if (map.containsKey("Attack") && map.containsKey("SingleAttackPercent")) {
				OriginSingleAttackPercent osa = (OriginSingleAttackPercent) map.get("SingleAttackPercent");
				if (osa.getPercent() > 0) {
					double per = osa.getPercent() / 100;
					for (OriginAttack oa : own(OriginAttack.class)) {
						oa.min += (oa.min * per);
						oa.max += (oa.max * per);
					}
				}
			}
			if (map.containsKey("Armor") && map.containsKey("SingleArmorPercent")) {
				OriginSingleArmorPercent osa = (OriginSingleArmorPercent) map.get("SingleArmorPercent");
				if (osa.getPercent() > 0) {
					double per = osa.getPercent() / 100;
					for (OriginArmor oa : own(OriginArmor.class)) {
						oa.min += (oa.min * per);
						oa.max += (oa.max * per);
					}
				}
			}
			if (map.containsKey("HealthAdd") && map.containsKey("SingleHealthBonus")) {
				OriginSingleHealthBonus osa = (OriginSingleHealthBonus) map.get("SingleHealthBonus");
				if (osa.getPercent() > 0) {
					double per = osa.getPercent() / 100;
					for (OriginHealthAdd oa : own(OriginHealthAdd.class)) {
						oa.add += (oa.add * per);
					}
				}
			}
		}
	}

	/**
	 * Replaces this item's entries of the given class by copies and returns them, so raising them
	 * never touches the shared gem origins.
	 */
	private <T extends LoreOrigin> List<T> own(Class<T> clazz) {
		List<T> list = new ArrayList<>();
		for (int i = 0; i < loreData.size(); i++) {
			if (clazz.isInstance(loreData.get(i))) {
				T copy = clazz.cast(loreData.get(i).copy());
				loreData.set(i, copy);
				list.add(copy);
			}
		}
		return list;
	}

	/**
	 * Each map is keyed by plugin, so a plugin that registers again replaces its earlier model in
	 * that map.
	 */
	static Map<Plugin, IAttributeModel> equipModelMaps = new HashMap<>();
	static Map<Plugin, IAttributeModel> skipModelMaps = new HashMap<>();

	public static void registerAttributeModel(Plugin p, IAttributeModel model) {
		// needEquipData is read once, at registration. It decides whether the model runs after the
		// lore with a copy of the origins, or before the lore without one.
		if (model.needEquipData()) {
			equipModelMaps.put(p, model);
		} else {
			skipModelMaps.put(p, model);
		}
	}

	static class EntityData {
		private Entity en;
		private long lastPutDataTime;
		private boolean putData;
	}

	/**
	 * Static and keyed by entity, so all managers for the same player share the timing window in
	 * checkEntity, such as the one manager per item that TickManager builds in a pass.
	 */
	public static Map<Entity, EntityData> dataMaps = new HashMap<>();

	/**
	 * Returns true only for players. The first call for a player just records it and returns
	 * false, as do the calls in the 4 ms after it. Later, a call more than 4 ms after the recorded
	 * time records it anew and opens a scan: it and the calls in the next 4 ms return true, so the
	 * models apply to every item of the scan, before and after the lore.
	 */
	private boolean checkEntity(Entity en) {
		if (en != null) {
			if (en instanceof Player) {
				Player p = (Player) en;
				if (dataMaps.containsKey(p)) {
					EntityData ed = dataMaps.get(p);
					// When more than 4 ms have passed since the recorded time, the window restarts
					// and putData turns on.
					if (System.currentTimeMillis() - ed.lastPutDataTime > 4) {
						ed.lastPutDataTime = System.currentTimeMillis();
						ed.putData = true;
						return true;
					}

					// Within 4 ms the answer follows putData. This class sets putData to false
					// only when it first records a player.
					if (ed.putData) {
						ed.putData = true;
						return true;
					} else {
						return false;
					}
				}
				EntityData ed = new EntityData();
				ed.en = p;
				ed.lastPutDataTime = System.currentTimeMillis();
				ed.putData = false;
				dataMaps.put(p, ed);
			}

		}
		return false;
	}

	/**
	 * init parses the line. An origin whose getName is still null afterwards, such as an
	 * OriginBeheaded line with no number, is dropped.
	 */
	private void addOne(LoreOrigin lo, String loreLine) {
		lo.init(loreLine);
		if (lo.getName() != null) {
			loreData.add(lo);
		}

	}
}
