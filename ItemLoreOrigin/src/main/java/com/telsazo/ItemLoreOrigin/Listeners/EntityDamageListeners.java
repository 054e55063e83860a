/*
 * Applies lore-driven item effects in combat and casts skills stored on items. On each
 * entity-on-entity hit it first strips expired lore lines or expired items from both sides, then
 * builds an ItemLoreManager per valid item of each side and hands them to OriginManager to change
 * the damage. A click casts an active skill taken from the held item's inlays or lore, after
 * checks on a click interval, the item's level, mana and cooldown. Being hit or hitting rolls
 * passive skills from armour and the held item. Static maps keyed by player name or entity UUID
 * carry the timestamps these checks compare against.
 */
package com.telsazo.ItemLoreOrigin.Listeners;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.Inlay.Data.InlayData;
import com.telsazo.ItemLoreOrigin.ItemLoreData.ItemLoreManager;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSkill;
import com.telsazo.ItemLoreOrigin.ItemLoreData.OriginManager;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;
import com.telsazo.ItemLoreOrigin.Utils.ItemInHand;
import com.telsazo.ItemLoreOrigin.Utils.LevelFormat;
import com.telsazo.ItemLoreOrigin.Utils.MagicUI;
import com.telsazo.ItemLoreOrigin.Utils.TargetUtil;
import com.telsazo.ItemLoreOrigin.Utils.ValidItem;
import com.sucy.skill.SkillAPI;
import com.sucy.skill.api.event.SkillDamageEvent;
import com.sucy.skill.api.skills.PassiveSkill;
import com.sucy.skill.api.skills.Skill;
import com.sucy.skill.api.skills.SkillShot;
import com.sucy.skill.api.skills.TargetSkill;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class EntityDamageListeners implements Listener
{
	/**
	 * Millisecond time of each player's last active-skill cast, keyed by name, compared against
	 * the skill's cooldown in seconds.
	 */
	public static Map<String, Long> cdMap = new HashMap<>();
	/**
	 * Millisecond time of the last passive-skill pass for a hit on an entity, keyed by the
	 * victim's UUID.
	 */
	public static Map<UUID, Long> psCdMap = new HashMap<>();
	Random rd = new Random();
	/**
	 * An entity found here as the damager has that one damageByEntity event skipped and is taken
	 * out of the list.
	 */
	static List<LivingEntity> leList = new ArrayList<>();
	/**
	 * Produces the "yyyy-MM-dd HH:mm" shape that getDateInfo splits into three date parts and two
	 * time parts.
	 */
	static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * HIGHEST priority runs after lower priorities, so a cancellation made by them is seen by the
	 * check below.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onDamage(EntityDamageEvent e)
	{
		if (e.isCancelled()) {
			return;
		}

		if ((e instanceof EntityDamageByEntityEvent)) {
			EntityDamageByEntityEvent e1 = (EntityDamageByEntityEvent)e;

			LivingEntity damager = null;

			// Arrow hits are credited to the shooter when it is a living entity; otherwise damager
			// stays null.
			if ((e1.getDamager() instanceof Arrow)) {
				Arrow arrow = (Arrow)e1.getDamager();
				if ((arrow.getShooter() instanceof LivingEntity)) {
					damager = (LivingEntity)arrow.getShooter();
				}
			}
			else if ((e1.getDamager() instanceof LivingEntity)) {
				damager = (LivingEntity)e1.getDamager();
			}

			// Only a direct hit by a player holding a bow returns here; arrow hits pass, since
			// their direct damager is the Arrow.
			if ((e1.getDamager() instanceof Player)) {
				Player p = (Player)damager;
				if (p.getItemInHand() != null) {
					ItemStack item = p.getItemInHand();
					if (item.getType() == Material.BOW)
						return;
				}
			}
			// Expired lore is removed before setManage reads the items, so expired lines add no
			// effect to this hit.
			if (damager != null) {
				for (ItemStack it : ValidItem.getValidItem(damager, false)) {
					initExporeTagItem(damager, it);
				}
			}
			if (!(e1.getEntity() instanceof LivingEntity)) {
				return;
			}
			
			LivingEntity le = (LivingEntity)e.getEntity();
			for (ItemStack it : ValidItem.getValidItem(le, false)) {
				initExporeTagItem(le, it);
			}
			
			// damager may be null here, and setManage then passes a null list for that side.
			setManage(damager, le, e1);
		}
	}

	/**
	 * Time of each player's last accepted click; it is stamped before any lore check, so a click
	 * that casts nothing still restarts the interval.
	 */
	static Map<String, Long> skillCdMap = new HashMap<>();

	@EventHandler
	public void onSkill(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();

		boolean isBow = false;
		if (ItemInHand.getItem(p) == null) {
			return;
		}
		ItemStack item = ItemInHand.getItem(p);

		// A left click goes on only with a bow; a right click goes on with any item, and every
		// other action returns.
		if (((e.getAction() == Action.LEFT_CLICK_AIR) || (e.getAction() == Action.LEFT_CLICK_BLOCK)) && (item.getType() == Material.BOW))
			isBow = true;
		else if ((e.getAction() != Action.RIGHT_CLICK_AIR) && (e.getAction() != Action.RIGHT_CLICK_BLOCK))
		{
			return;
		}

		if (skillCdMap.containsKey(p.getName())) {
			long old = skillCdMap.get(p.getName());
			// With allowSkillInterval at 1, a click within 1000 ms of the last accepted one is
			// ignored.
			if (System.currentTimeMillis() - old < Settings.I.allowSkillInterval * 1000)
			{
				return;
			}
		}

		skillCdMap.put(p.getName(), System.currentTimeMillis());

		if (!item.hasItemMeta()) {
			return;
		}
		ItemMeta meta = item.getItemMeta();
		if (!meta.hasLore()) {
			return;
		}
		List<String> lore = meta.getLore();

		// The required level read from the item's lore is compared with the player's experience
		// level.
		if (LevelFormat.getItemNeedLevel(item) > p.getLevel()) {
			p.sendMessage("§c[系统]§a该装备你无法使用,你没有达到装备需要等级");
			return;
		}
		OriginSkill os;
		for (ItemStack items : ValidItem.getValidItem(p, false)) {
			initExporeTagItem(p, items);
		}
		// Expired lore lines or a whole expired item are gone now, so the held item is read again.
		item = ItemInHand.getItem(p);
		if ((item == null) || !item.hasItemMeta() || !item.getItemMeta().hasLore()) {
			return;
		}
		lore = item.getItemMeta().getLore();

		// An inlaid skill is used instead of any skill in the lore; if several inlays hold skills,
		// the last one in the list wins.
		List<LoreOrigin> inlayList = InlayData.getInlayLoreOrigin(item);
		os = null;
		boolean hasInlaySkill = false;
		for (LoreOrigin lo : inlayList) {
			if ((lo instanceof OriginSkill)) {
				os = (OriginSkill)lo;
				hasInlaySkill = true;
			}
		}

		if (!hasInlaySkill) {
			os = new OriginSkill();
			os.init(lore);
		}

		if (os == null) {
			return;
		}

		// A null name means no skill line was parsed.
		if (os.getName() == null) {
			return;
		}

		if (os.getSkillType() == OriginSkill.SkillType.passive) {
			return;
		}

		// A cost of 0 skips the mana check, and the cost is compared with the SkillAPI mana.
		if ((os.getMagic() > 0.0D) && (SkillAPI.getPlayerData(p).getMana() < os.getMagic())) {
			p.sendMessage("§c[系统]§a你的魔法值不足,释放该技能需要§c§l" + os.getMagic() + "点§a魔法值");
			return;
		}

		// Elapsed time is divided down to whole seconds: with a cooldown of 5 and a cast 3400 ms
		// ago, 3 < 5 blocks it and the message shows 5 - 3 = 2 seconds.
		if ((os.getCoolDown() > 0L) && (cdMap.containsKey(p.getName())) && 
				(System.currentTimeMillis() - cdMap.get(p.getName())) / 1000L < os.getCoolDown())
		{
			p.sendMessage("§c[系统]§a技能正在冷却...请等待§e§l" + (os.getCoolDown() - (System.currentTimeMillis() - cdMap.get(p.getName())) / 1000L) + "秒");
			return;
		}

		Skill skill = os.getSkill();

		// Only SkillShot and TargetSkill are cast, at level 1; any other skill type casts nothing,
		// yet the cooldown and mana steps below still run.
		if ((skill instanceof SkillShot)) {
			SkillShot ss = (SkillShot)skill;
			ss.cast(p, 1);
		}
		if ((skill instanceof TargetSkill)) {
			TargetSkill ts = (TargetSkill)skill;
			ts.cast(p, TargetUtil.getTargetLivingEntity(p), 1, false);
		}

		cdMap.put(p.getName(), System.currentTimeMillis());

		SkillAPI.getPlayerData(p).setMana(SkillAPI.getPlayerData(p).getMana() - os.getMagic());

		p.sendMessage("§c[系统]§a魔法值§c§l -" + os.getMagic() + "§a,剩余§b§l" + (int)SkillAPI.getPlayerData(p).getMana());

		MagicUI.display(p);
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e)
	{
		Player p = e.getPlayer();
		if (!p.isOp()) {
			return;
		}
		if (ItemInHand.getItem(p) == null) {
			return;
		}
		ItemStack item = ItemInHand.getItem(p);
		String msg = e.getMessage();
		// Op-only command. The 6-character "@lore " prefix is stripped, and the rest, with & as the
		// colour sign §, is appended as a new lore line on the held item.
		if (!msg.startsWith("@lore ")) {
			return;
		}

		msg = msg.substring(6);
		msg = msg.replaceAll("&", "§");
		final String line = msg;

		// Chat comes on its own thread, so the item is changed on the main thread at the next tick.
		Bukkit.getScheduler().runTaskLater(ItemLorePlugin.instance, new Runnable() {
			public void run() {
				ItemMeta meta = item.getItemMeta();
				List<String> lore = new ArrayList<>();

				if (meta.hasLore())
					lore = meta.getLore();
				lore.add(line);

				meta.setLore(lore);
				item.setItemMeta(meta);
			}
		}, 1L);
	}

	/**
	 * Skill damage gets the same lore damage bonus of the damager's items against the target.
	 */
	@EventHandler
	public void onSkill(SkillDamageEvent e)
	{		
		e.setDamage(e.getDamage() + new OriginManager().getDamage(e.getDamager(), e.getTarget()));
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void damageByEntity(EntityDamageByEntityEvent e)
	{
		if (e.isCancelled()) {
			return;
		}
		// Only a living direct damager passes, so arrow hits trigger no passive skills here.
		if (!(e.getDamager() instanceof LivingEntity)) {
			return;
		}
		if (!(e.getEntity() instanceof LivingEntity)) {
			return;
		}

		LivingEntity dm = (LivingEntity)e.getDamager();
		if (leList.contains(dm)) {
			leList.remove(dm);
			return;
		}

		LivingEntity le = (LivingEntity)e.getEntity();

		// The stamp is keyed by the victim and covers both passes below: with passiveSkillInterval
		// at 3, a hit 2500 ms after the last pass on that victim rolls no passive skill for it or
		// for its attacker.
		if (psCdMap.containsKey(le.getUniqueId())) {
			long old = psCdMap.get(le.getUniqueId());
			if (System.currentTimeMillis() - old <= Settings.I.passiveSkillInterval * 1000)
			{
				return;
			}
		}

		List<ItemStack> list = getPassiveSkillItem(le);
		List<OriginSkill> skillList = getPassiveSkill(le, list);
		// Each hurt-type passive of the victim rolls on its own, so several may fire on one hit.
		for (OriginSkill os : skillList) {
			// nextInt(100) returns 0 to 99, so a chance of 0 never fires and 100 always does.
			if ((os.getTiggerType() == OriginSkill.TriggerType.hurt) && 
					(os.getChance() > this.rd.nextInt(100))) {
				Skill skill = os.getSkill();
				if ((skill instanceof PassiveSkill)) {
					PassiveSkill ps = (PassiveSkill)skill;
					// A skill can match more than one of these types, and each matching branch
					// runs.
					ps.initialize(le, 1);
				}
				if ((skill instanceof SkillShot)) {
					SkillShot ss = (SkillShot)skill;
					ss.cast(le, 1);
				}
				if ((skill instanceof TargetSkill)) {
					TargetSkill ts = (TargetSkill)skill;
					// Targeted passives hit back at the attacker.
					ts.cast(le, dm, 1, false);
				}

				if ((le instanceof Player)) {
					le.sendMessage(String.format(Settings.I.Lang.get("PassiveSkillMessage"), skill.getName()));
				}

			}

		}

		list = getPassiveSkillItem(dm);
		skillList = getPassiveSkill(dm, list);
		// The attacker's attack-type passives roll the same way and target the victim.
		for (OriginSkill os : skillList) {
			if ((os.getTiggerType() == OriginSkill.TriggerType.attack) && 
					(os.getChance() > this.rd.nextInt(100))) {
				Skill skill = os.getSkill();
				if ((skill instanceof PassiveSkill)) {
					PassiveSkill ps = (PassiveSkill)skill;
					ps.initialize(dm, 1);
				}
				if ((skill instanceof SkillShot)) {
					SkillShot ss = (SkillShot)skill;
					ss.cast(dm, 1);
				}
				if ((skill instanceof TargetSkill)) {
					TargetSkill ts = (TargetSkill)skill;
					ts.cast(dm, le, 1, false);
				}

				if ((dm instanceof Player)) {
					dm.sendMessage(String.format(Settings.I.Lang.get("PassiveSkillMessage"), skill.getName()));
				}
			}
		}
		// Stamped after both passes whether or not any skill fired.
		psCdMap.put(le.getUniqueId(), System.currentTimeMillis());
	}

	/**
	 * Builds one ItemLoreManager per valid item of each side; a null damager or entity leaves that
	 * side's list null rather than empty, and OriginManager.damage applies both lists to the
	 * event.
	 */
	public static void setManage(LivingEntity damager, LivingEntity entity, EntityDamageEvent e)
	{
		List<ItemLoreManager> dilmList = null;
		List<ItemLoreManager> eilmList = null;

		if (damager != null) {
			List<ItemStack> dlist = ValidItem.getValidItem(damager, false);

			dilmList = new ArrayList<>();
			for (ItemStack item : dlist) {
				ItemLoreManager ilm = new ItemLoreManager();
				ilm.setEn(damager);
				ilm.initLoreData(item);
				dilmList.add(ilm);
			}

		}

		if ((entity != null) && ((entity instanceof LivingEntity))) {
			List<ItemStack> elist = ValidItem.getValidItem(entity, false);

			eilmList = new ArrayList<>();
			for (ItemStack item : elist) {
				ItemLoreManager ilm = new ItemLoreManager();
				ilm.setEn(entity);
				ilm.initLoreData(item);
				eilmList.add(ilm);
			}
		}

		OriginManager pom = new OriginManager(e, dilmList, eilmList);
		pom.damage();
	}

	/**
	 * Collects boots, chestplate, helmet, leggings and the held item in that order; players read
	 * their inventory and the ItemInHand helper, other entities their equipment, and only null
	 * slots are dropped.
	 */
	public static List<ItemStack> getPassiveSkillItem(LivingEntity le)
	{
		List<ItemStack> list = new ArrayList<>();
		if ((le instanceof Player)) {
			Player p = (Player)le;

			PlayerInventory pinv = p.getInventory();

			if (pinv.getBoots() != null) {
				list.add(pinv.getBoots());
			}

			if (pinv.getChestplate() != null) {
				list.add(pinv.getChestplate());
			}

			if (pinv.getHelmet() != null) {
				list.add(pinv.getHelmet());
			}

			if (pinv.getLeggings() != null) {
				list.add(pinv.getLeggings());
			}

			if (ItemInHand.getItem(p) != null) {
				list.add(ItemInHand.getItem(p));
			}
		}
		else {
			EntityEquipment ee = le.getEquipment();
			if (ee.getBoots() != null) {
				list.add(ee.getBoots());
			}

			if (ee.getChestplate() != null) {
				list.add(ee.getChestplate());
			}

			if (ee.getHelmet() != null) {
				list.add(ee.getHelmet());
			}

			if (ee.getLeggings() != null) {
				list.add(ee.getLeggings());
			}

			if (ee.getItemInHand() != null) {
				list.add(ee.getItemInHand());
			}
		}
		return list;
	}

	/**
	 * Reparses each item's lore and keeps only passive-type skills whose Skill resolves; items
	 * above a player's level are skipped, while non-players get no level check.
	 */
	public static List<OriginSkill> getPassiveSkill(LivingEntity le, List<ItemStack> list) {
		List<OriginSkill> skillList = new ArrayList<>();
		for (ItemStack item : list) {
			if (!item.hasItemMeta()) {
				continue;
			}
			ItemMeta meta = item.getItemMeta();
			if (meta.hasLore())
			{
				// Items without a lore are skipped, before any level check.
				if (((le instanceof Player)) && (LevelFormat.getItemNeedLevel(item) > ((Player)le).getLevel())) {
					continue;
				}

				List<String> lore = meta.getLore();
				OriginSkill os = new OriginSkill();
				os.init(lore);

				if (os.getName() == null) {
					continue;
				}
				if (os.getSkillType() == OriginSkill.SkillType.passive) {
					Skill skill = os.getSkill();
					if (skill == null) {
						continue;
					}
					skillList.add(os);
				}
			}
		}
		return skillList;
	}

	/**
	 * Scans the lore once: an expired item line removes the stack from a player's inventory and
	 * ends the scan, while expired lore lines are collected by index and dropped together at the
	 * end.
	 */
	public static void initExporeTagItem(LivingEntity le, ItemStack item)
	{
		if (!item.hasItemMeta()) {
			return;
		}
		ItemMeta meta = item.getItemMeta();
		if (!meta.hasLore()) {
			return;
		}

		List<String> lore = meta.getLore();
		int count = 0;
		List<Integer> removes = new ArrayList<>();

		for (String s : lore) {
			ExporeTagType tag = IsExporeTag(s);
			if (tag == ExporeTagType.Item)
			{
				// For a non-player holder an expired item line does nothing and the scan goes on.
				if ((isExpored(s, ExporeTagType.Item)) && ((le instanceof Player))) {
					Player p = (Player)le;
					p.getInventory().removeItem(item);
					String name;
					if (meta.hasDisplayName())
						name = meta.getDisplayName();
					else {
						name = item.getType().toString();
					}
					p.sendMessage(Settings.I.Lang.get("ItemExporedMessage").replaceAll("<item>", name));

					break;
				}
			} else if ((tag == ExporeTagType.Lore) && 
					(isExpored(s, ExporeTagType.Lore))) {
				// count is the index of the current line, since it is raised after every line.
				removes.add(count);

				String name;
				if (meta.hasDisplayName())
					name = meta.getDisplayName();
				else {
					name = item.getType().toString();
				}

				if ((le instanceof Player)) {
					((Player)le).sendMessage(Settings.I.Lang.get("LoreExporedMessage").replaceAll("<item>", name).replaceAll("<lore>", s));
				}

			}

			count++;
		}

		// Indices collected before a break are still removed from the stack object.
		if (removes.size() > 0) {
			// remove from the highest index down so earlier removals don't shift later ones
			Collections.reverse(removes);
			for (int slot : removes) {
				lore.remove(slot);
			}

			meta.setLore(lore);
			item.setItemMeta(meta);
		}
	}

	/**
	 * Each configured template is split on the word "date" into the text before and after it, and
	 * a line must contain both pieces to match; each template needs text after "date" or index 1
	 * is out of range.
	 */
	public static ExporeTagType IsExporeTag(String lore)
	{
		String[] ss1 = Settings.I.expireLore.split("date");
		String[] ss2 = Settings.I.exporeItem.split("date");

		// The lore template is checked first, so a line matching both templates counts as Lore.
		if ((lore.contains(ss1[0])) && (lore.contains(ss1[1])))
			return ExporeTagType.Lore;
		if ((lore.contains(ss2[0])) && (lore.contains(ss2[1])))
			return ExporeTagType.Item;

		return ExporeTagType.none;
	}

	public static boolean isExpored(String lore, ExporeTagType tag)
	{
		// The current time goes through the same "yyyy-MM-dd HH:mm" format, so both sides split
		// alike.
		String fs = format.format(new Date());
		DateInfo dir = getDateInfo(fs);
		if (dir == null) {
			return false;
		}
		String[] ss;
		if (tag == ExporeTagType.Lore) {
			ss = Settings.I.expireLore.split("date");

			// The stored date is the text between the template's before and after pieces.
			String text = lore.split(ss[0])[1].split(ss[1])[0];
			DateInfo din = getDateInfo(text);
			if (din == null) {
				return false;
			}
			return isExporedDateInfo(dir, din);
		}
		if (tag == ExporeTagType.Item) {
			ss = Settings.I.exporeItem.split("date");

			String text = lore.split(ss[0])[1].split(ss[1])[0];
			DateInfo din = getDateInfo(text);
			if (din == null) {
				return false;
			}
			return isExporedDateInfo(dir, din);
		}
		return false;
	}

	/**
	 * Splits on a space, then the date on "-" and the time on ":"; text with no space throws at
	 * raw[1], and wrong part counts give null.
	 */
	private static DateInfo getDateInfo(String fs)
	{
		String[] raw = fs.split(" ");
		String[] dr = raw[0].split("-");
		String[] tr = raw[1].split(":");

		return getDateInfo(dr, tr);
	}

	/**
	 * rawd is now and newd the stored date: expired when now is later at the first field that differs.
	 */
	private static boolean isExporedDateInfo(DateInfo rawd, DateInfo newd) {
		// Fields are compared in order year, month, day, hour, minute: with equal date parts, a
		// current hour of 14 against a stored 13 returns true. A part that is not a number makes
		// parseInt throw.
		for (int i = 0; i < 5; i++) {
			int now = Integer.parseInt(i < 3 ? rawd.getDr()[i] : rawd.getTr()[i - 3]);
			int end = Integer.parseInt(i < 3 ? newd.getDr()[i] : newd.getTr()[i - 3]);
			if (now != end)
				return now > end;
		}
		// A date equal to the minute is not yet expired.
		return false;
	}

	/**
	 * Returns null unless there are exactly three date parts and two time parts.
	 */
	public static DateInfo getDateInfo(String[] dr, String[] tr)
	{
		if ((dr.length == 3) && (tr.length == 2))
			return new DateInfo(dr, tr);
		return null;
	}

	/**
	 * Holds the unparsed string parts of one date; equals and hashCode compare the arrays by
	 * content.
	 */
	public static class DateInfo
	{
		String[] dr;
		String[] tr;

		public DateInfo(String[] dr, String[] tr)
		{
			this.dr = dr;
			this.tr = tr;
		}

		public String[] getDr() {
			return this.dr;
		}

		public String[] getTr() {
			return this.tr;
		}

		public void setDr(String[] dr) {
			this.dr = dr;
		}

		public void setTr(String[] tr) {
			this.tr = tr;
		}

		public boolean equals(Object o)
		{
			if (o == this) return true;
			if (!(o instanceof DateInfo)) return false;
			DateInfo other = (DateInfo)o;
			if (!other.canEqual(this)) return false;
			if (!Arrays.deepEquals(getDr(), other.getDr())) return false; if (!Arrays.deepEquals(getTr(), other.getTr())) return false; return true;
		}

		/**
		 * Lets a subclass refuse equality, since equals asks the other object too.
		 */
		protected boolean canEqual(Object other) {
			return other instanceof DateInfo;
		}

		public int hashCode()
		{
			int PRIME = 59;
			int result = 1;
			result = result * PRIME + Arrays.deepHashCode(getDr());
			result = result * PRIME + Arrays.deepHashCode(getTr());
			return result;
		}

		public String toString()
		{
			return "EntityDamageListeners.DateInfo(dr=" + Arrays.deepToString(getDr()) + ", tr=" + Arrays.deepToString(getTr()) + ")";
		}
	}

	/**
	 * none marks a line matching neither template.
	 */
	public static enum ExporeTagType
	{
		Lore, Item, none;
	}
}
