/*
 * Each run walks the online players and builds one ItemLoreManager per item returned by
 * ValidItem.getValidItem. It sums their origins by type into a PlayerData, then sets max health
 * and walk speed from those sums. For living players it also adds flat and percentage health
 * regeneration and SkillAPI mana. Max health is rebuilt each time from the base stored in
 * originHealthMap, so bonuses do not stack across runs.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData;

import com.telsazo.ItemLoreOrigin.AntiAddiction.AntiAddictionEntityPlayer;
import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthAdd;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthRatio;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthRecovery;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMagicRecovery;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMoveSpeed;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;
import com.telsazo.ItemLoreOrigin.Utils.ValidItem;
import com.sucy.skill.SkillAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Periodic task that totals each online player's item attributes and applies max health, walk
 * speed, health regeneration and mana, and sends the anti-addiction warnings.
 */
public class TickManager implements Runnable {

	/**
	 * Base max health per player name. A player missing from this map keeps their max health
	 * untouched.
	 */
	public static Map<String, Double> originHealthMap = new HashMap<>();
	public static Set<String> deathMap = new HashSet<>();

	@Override
	public void run() {
		if (Bukkit.getOnlinePlayers().size() == 0) {
			return;
		}

		for (Player p : Bukkit.getOnlinePlayers()) {
			// 防沉迷提示
			AntiAddictionEntityPlayer ap = ItemLorePlugin.instance.playerMap.get(p.getUniqueId());
			if (ap != null) {
				ap.sendWarnMsg();
			}
			List<ItemLoreManager> ilmList = getIilmList(p);
			PlayerData pd = getPlayerData(ilmList);
			long addHealth = pd.healthAdd;
			long addSpeed = pd.speedAdd;
			long recovery = pd.healthRecovery;
			long ratio = pd.healthRatio;
			long magic = pd.magicRecovery;
			long healthBouns = pd.healthBouns;
			if (originHealthMap.containsKey(p.getName()) && !p.isDead()) {
				if (addHealth > 0 || healthBouns > 0) {

					// The flat bonus comes first, then the percentage. With base 20, add 10 and
					// bonus 50, the sum is 30 plus 15, so 45.
					double add = originHealthMap.get(p.getName()) + addHealth;
					add += add * (healthBouns / 100.0);
					p.setMaxHealth(add);
					// Health scaling is turned on only when max health exceeds 20 and a positive
					// scale is configured. Nothing here turns it off.
					if (p.getMaxHealth() > 20 && Settings.I.HealthScale > 0) {

						p.setHealthScale(Settings.I.HealthScale);
						p.setHealthScaled(true);
					}
				} else {

					// With no bonus, max health goes back to the stored base, which undoes earlier
					// raises.
					p.setMaxHealth(originHealthMap.get(p.getName()));

				}

			}
			if (addSpeed > 0) {

				// Speed is a percentage added to the default 0.2. A speed of 50 gives 0.3, and
				// anything from about 400 up reaches the cap of 1.
				float walk = 0.2f + 0.2f * (addSpeed / 100f);
				if (walk > 1f) {
					walk = 1f;
				}
				p.setWalkSpeed(walk);
			} else if (addSpeed <= 0) {

				p.setWalkSpeed(0.2f);
			}

			if (!p.isDead()) {
				// Flat regeneration is clamped to max health and is withheld while
				// OriginManager.hasMortal reports the player.
				if (recovery > 0 && !OriginManager.hasMortal(p)) {

					if (p.getHealth() + recovery > p.getMaxHealth()) {
						p.setHealth(p.getMaxHealth());
					} else {
						p.setHealth(p.getHealth() + recovery);
					}
				}
				// The ratio is a share of current health, not of max health: 10 health with ratio
				// 20 becomes 12. Ratios of 100 or more are ignored entirely.
				if (ratio > 0 && ratio < 100) {

					if (p.getHealth() + p.getHealth() * (ratio / 100.0) > p.getMaxHealth()) {
						p.setHealth(p.getMaxHealth());
					} else {
						p.setHealth(p.getHealth() + p.getHealth() * (ratio / 100.0));
					}
				}
				if (Settings.I.MagicRecovery > 0) {

					// SkillAPI mana regeneration
					try {
						// Item mana regeneration is added to the configured base and runs only
						// when that base is positive. Any exception from SkillAPI is caught, and
						// the mana step is dropped for that player for this run.
						double add = magic + Settings.I.MagicRecovery;
						if (SkillAPI.getPlayerData(p).getMana() + add < SkillAPI.getPlayerData(p).getMaxMana()) {
							SkillAPI.getPlayerData(p).setMana(SkillAPI.getPlayerData(p).getMana() + add);
						} else {
							SkillAPI.getPlayerData(p).setMana(SkillAPI.getPlayerData(p).getMaxMana());
						}
					} catch (Exception e) {

					}

				}
			}
		}
	}

	/**
	 * Each item gets its own manager with the player set, so the entity-based models and the
	 * shared checkEntity window apply item by item.
	 */
	public List<ItemLoreManager> getIilmList(Player p) {
		List<ItemStack> dlist = ValidItem.getValidItem(p, true);
		List<ItemLoreManager> ilmList = new ArrayList<>();
		for (ItemStack item : dlist) {
			ItemLoreManager ilm = new ItemLoreManager();
			ilm.setEn(p);
			ilm.initLoreData(item);
			ilmList.add(ilm);
		}
		return ilmList;
	}

	public PlayerData getPlayerData(List<ItemLoreManager> ilmList) {
		long health = 0;
		long speed = 0;
		long healthRecovery = 0;
		long healthRatio = 0;
		long magicRecovery = 0;
		long healthBouns = 0;
		for (ItemLoreManager ilm : ilmList) {
			List<LoreOrigin> loList = ilm.getLoreData();
			// The checks are independent ifs, so an origin whose class extends several of these
			// types is counted in each of them.
			for (LoreOrigin lo : loList) {
				if (lo instanceof OriginHealthAdd) {

					OriginHealthAdd oha = ((OriginHealthAdd) lo);
					health += oha.add;
				}
				if (lo instanceof OriginMoveSpeed) {

					OriginMoveSpeed oms = ((OriginMoveSpeed) lo);
					speed += oms.speed;
				}
				if (lo instanceof OriginHealthRecovery) {

					OriginHealthRecovery ohr = ((OriginHealthRecovery) lo);
					healthRecovery += ohr.recovery;
				}
				if (lo instanceof OriginHealthRatio) {

					OriginHealthRatio ohr = ((OriginHealthRatio) lo);
					healthRatio += ohr.ratio;
				}
				if (lo instanceof OriginMagicRecovery) {

					OriginMagicRecovery omr = ((OriginMagicRecovery) lo);
					magicRecovery += omr.recovery;
				}

				if (lo instanceof OriginHealthBonus) {
					OriginHealthBonus ohb = ((OriginHealthBonus) lo);
					// Health bonus percentages from all items are added together before the single
					// multiply in run.
					healthBouns += ohb.getMultiple();
				}
			}
		}
		return new PlayerData(health, speed, healthRecovery, healthRatio, magicRecovery, healthBouns);
	}

	/**
	 * Plain totals whose package-private fields run reads directly.
	 */
	public static class PlayerData {
		long healthAdd;
		long speedAdd;
		long healthRecovery;
		long healthRatio;
		long magicRecovery;
		long healthBouns;

		public PlayerData(long healthAdd, long speedAdd, long healthRecovery, long healthRatio, long magicRecovery,
				long healthBouns) {
			super();
			this.healthAdd = healthAdd;
			this.speedAdd = speedAdd;
			this.healthRecovery = healthRecovery;
			this.healthRatio = healthRatio;
			this.magicRecovery = magicRecovery;
			this.healthBouns = healthBouns;
		}

	}
}
