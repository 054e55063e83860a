// Stand-in server (host): the console verbs that stand for what clients do (join, hit, click, ...).
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.netease.mc.plugin.antiAddiction.api.AntiAddictionInterface.PlayedTimeCheckpoint;
import com.telsazo.PlayerSync.Event.PlayerJoinedEvent;

import io.lumine.xikage.mythicmobs.mobs.ActiveMob;
import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

final class Verbs {
	private static final Pattern CHAT = Pattern.compile("^([^\\s:]+):(?:\\s(.*))?$");
	private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_\\s]+)_([^%]+)%");

	private final Server s;
	private final String line;
	private final String[] w;

	private Verbs(Server s, String line) {
		this.s = s;
		this.line = line;
		this.w = line.split(" +");
	}

	static void execute(Server s, String raw) {
		String line = raw.trim();
		if (line.isEmpty() || line.startsWith("#")) {
			return;
		}
		Matcher m = CHAT.matcher(line);
		Verbs v = new Verbs(s, line);
		if (m.matches()) {
			v.chat(m.group(1), m.group(2) == null ? "" : m.group(2));
			return;
		}
		switch (v.w[0].toLowerCase()) {
			case "join": v.join(); break;
			case "quit": v.quit(); break;
			case "op": v.op(); break;
			case "level": v.level(); break;
			case "give": v.give(); break;
			case "equip": v.equip(); break;
			case "spawn": v.spawn(); break;
			case "hit": v.hit(); break;
			case "interact": v.interact(); break;
			case "exp": v.exp(); break;
			case "break": v.breakBlock(); break;
			case "move": v.move(); break;
			case "die": v.die(); break;
			case "respawn": v.respawn(); break;
			case "click": v.click(); break;
			case "close": v.close(); break;
			case "tick": v.tick(); break;
			case "info": v.info(); break;
			case "papi": v.papi(); break;
			case "playtime": v.playtime(); break;
			case "stop": s.stop(); break;
			default:
				if (!s.dispatch(s.console, line)) {
					s.print("Unknown command: " + v.w[0]);
				}
		}
	}

	// ------------------------------------------------------------ helpers

	private boolean args(int n, String usage) {
		if (w.length < n) {
			s.print("Usage: " + usage);
			return false;
		}
		return true;
	}

	private PlayerImpl player(String name) {
		PlayerImpl p = s.online(name);
		if (p == null) {
			s.print("No player " + name + " online");
		}
		return p;
	}

	private LivingImpl entity(String name) {
		LivingImpl e = s.entity(name);
		if (e == null) {
			s.print("No player or mob " + name);
		}
		return e;
	}

	/** The line after its first n words. */
	private String rest(int n) {
		Matcher m = Pattern.compile("^(?:\\S+\\s+){" + n + "}").matcher(line);
		return m.find() ? line.substring(m.end()) : "";
	}

	private static boolean isInt(String t) {
		return t.matches("-?\\d+");
	}

	/** MATERIAL [amount] [lore line|lore line...] starting at word k; null (reported) when wrong. */
	private ItemStack item(int k) {
		Material m;
		try {
			m = Material.valueOf(w[k].toUpperCase());
		} catch (IllegalArgumentException e) {
			s.print("Unknown material " + w[k]);
			return null;
		}
		int amount = 1;
		int loreFrom = k + 1;
		if (w.length > k + 1 && isInt(w[k + 1])) {
			amount = Integer.parseInt(w[k + 1]);
			loreFrom++;
		}
		ItemStack it = new ItemStack(m, amount);
		String lore = w.length > loreFrom ? rest(loreFrom) : "";
		if (!lore.isEmpty() && m != Material.AIR) {
			List<String> lines = new ArrayList<String>();
			for (String l : lore.split("\\|")) {
				lines.add(l.trim());
			}
			ItemMeta meta = it.getItemMeta();
			meta.setLore(lines);
			it.setItemMeta(meta);
		}
		return it;
	}

	/** MATERIAL xN [lore|lore], or AIR. */
	static String describe(ItemStack it) {
		if (it == null || it.getType() == Material.AIR || it.getAmount() <= 0) {
			return "AIR";
		}
		String d = it.getType().name() + " x" + it.getAmount();
		ItemMeta m = it.getItemMeta();
		if (m != null && m.hasLore()) {
			d += " [" + String.join("|", m.getLore()) + "]";
		}
		return d;
	}

	private static String at(Location l) {
		return l.getX() + " " + l.getY() + " " + l.getZ();
	}

	// ------------------------------------------------------------ verbs

	private void chat(String name, String text) {
		PlayerImpl p = player(name);
		if (p == null) {
			return;
		}
		// A slash line goes straight to dispatch, with no PlayerCommandPreprocessEvent first,
		// which Bukkit calls for a player's command.
		if (text.startsWith("/")) {
			if (!s.dispatch(p, text.substring(1))) {
				p.sendMessage("Unknown command. Type \"/help\" for help.");
			}
			return;
		}
		// The event is called on the console thread, where a Bukkit server calls
		// AsyncPlayerChatEvent off the main thread for chat from a client.
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, text);
		s.pluginManager.callEvent(e);
		if (!e.isCancelled()) {
			// Prints the name and message directly, ignoring any format or recipients a listener
			// sets on the event; Bukkit builds the line from the event's format with the display
			// name and message.
			s.print("<" + p.getName() + "> " + e.getMessage());
		}
	}

	private void join() {
		if (!args(2, "join <player>")) {
			return;
		}
		PlayerImpl p = s.player(w[1]);
		if (p != null && p.online) {
			s.print(p.getName() + " is already online");
			return;
		}
		if (p == null) {
			p = new PlayerImpl(s, w[1], new Location(s.world, 4 * s.joins++, 64, 0, 0f, 0f));
			s.players.put(w[1].toLowerCase(), p);
		}
		p.online = true;
		// The join line is fixed and printed before the event, and no login events come first; in
		// Bukkit the line is the event's join message, which listeners may change or clear.
		s.print(p.getName() + " joined the game");
		s.pluginManager.callEvent(new PlayerJoinEvent(p));
		if (s.enabled("PlayerSync")) {
			s.pluginManager.callEvent(new PlayerJoinedEvent(p));
		}
	}

	private void quit() {
		PlayerImpl p = args(2, "quit <player>") ? player(w[1]) : null;
		if (p == null) {
			return;
		}
		p.closeInventory();
		s.pluginManager.callEvent(new PlayerQuitEvent(p));
		p.online = false;
		// The quit line is fixed, where Bukkit prints the event's quit message, which listeners
		// may change or clear.
		s.print(p.getName() + " left the game");
	}

	private void op() {
		PlayerImpl p = args(2, "op <player>") ? player(w[1]) : null;
		if (p != null) {
			p.op = true;
			s.print("Made " + p.getName() + " a server operator");
		}
	}

	private void level() {
		PlayerImpl p = args(3, "level <player> <n>") ? player(w[1]) : null;
		if (p != null) {
			p.level = Integer.parseInt(w[2]);
			s.print(p.getName() + " level " + p.level);
		}
	}

	private void give() {
		PlayerImpl p = args(3, "give <player> <MATERIAL> [amount] [lore line|lore line...]") ? player(w[1]) : null;
		ItemStack it = p == null ? null : item(2);
		if (it == null) {
			return;
		}
		if (p.inventory.getItem(0) == null) {
			p.inventory.setItem(0, it);
		} else if (!p.inventory.addItem(it).isEmpty()) {
			s.print(p.getName() + "'s inventory is full");
			return;
		}
		s.print(p.getName() + " got " + describe(it));
	}

	private void equip() {
		LivingImpl e = args(4, "equip <player> <hand|offhand|head|chest|legs|feet> <MATERIAL> [amount] [lore line|...]") ? entity(w[1]) : null;
		if (e == null) {
			return;
		}
		if (e.equipment().indexOf(w[2]) < 0) {
			s.print("Unknown slot " + w[2] + ": hand, offhand, head, chest, legs or feet");
			return;
		}
		ItemStack it = item(3);
		if (it != null) {
			e.equipment().set(w[2], it);
			s.print(e.getName() + " " + w[2].toLowerCase() + ": " + describe(it));
		}
	}

	private void spawn() {
		if (!args(3, "spawn <ZOMBIE|SKELETON|GIANT|COW|PIG|SHEEP> <name> [armor]")) {
			return;
		}
		if (s.entity(w[2]) != null || s.player(w[2]) != null) {
			s.print("The name " + w[2] + " is taken");
			return;
		}
		List<PlayerImpl> online = s.onlinePlayers();
		Location at = online.isEmpty() ? new Location(s.world, 0, 64, 0) : online.get(0).getLocation();
		Vector d = at.getDirection();
		at.add(d.getX() * 2, 0, d.getZ() * 2);
		at.setYaw(at.getYaw() + 180);
		MobImpl m = MobImpl.create(s, w[1].toUpperCase(), w[2], at);
		if (m == null) {
			s.print("Unknown mob type " + w[1] + ": ZOMBIE, SKELETON, GIANT, COW, PIG or SHEEP");
			return;
		}
		s.mobs.add(m);
		String extra = "";
		if (w.length > 3) {
			if (s.enabled("MythicMobs")) {
				double armor = Double.parseDouble(w[3]);
				s.mythicMobs.put(m.getUniqueId(), new ActiveMob(m, armor));
				extra = ", a MythicMobs mob with armor " + armor;
			} else {
				extra = ", a plain mob: MythicMobs is not enabled";
			}
		}
		s.print("Spawned " + m.type + " " + m.getName() + " at " + at(m.location) + extra);
	}

	private void hit() {
		if (!args(3, "hit <attacker> <victim> [damage] [arrow]")) {
			return;
		}
		LivingImpl a = entity(w[1]);
		LivingImpl v = a == null ? null : entity(w[2]);
		if (v == null) {
			return;
		}
		double damage = w.length > 3 && !w[3].equalsIgnoreCase("arrow") ? Double.parseDouble(w[3]) : 1;
		boolean arrow = w[w.length - 1].equalsIgnoreCase("arrow");
		Entity damager = arrow ? new ArrowImpl(a) : a;
		EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(damager, v, arrow ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK, damage);
		s.pluginManager.callEvent(e);
		if (e.isCancelled()) {
			s.print(a.getName() + " hit " + v.getName() + ": cancelled");
			return;
		}
		double fin = Math.max(0, e.getFinalDamage());
		double left = v.dead ? v.health : Math.max(0, v.health - fin);
		s.print(a.getName() + " hit " + v.getName() + ": " + fin + " damage, " + v.getName() + " health " + left + "/" + v.maxHealth);
		if (!v.dead) {
			v.setHealthRaw(left);
		}
	}

	private void interact() {
		PlayerImpl p = args(3, "interact <player> <left|right>") ? player(w[1]) : null;
		if (p == null) {
			return;
		}
		Action a = w[2].equalsIgnoreCase("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR;
		PlayerInteractEvent e = new PlayerInteractEvent(p, a);
		s.pluginManager.callEvent(e);
		if (e.isCancelled()) {
			s.print(p.getName() + " interact: cancelled");
		}
	}

	private void exp() {
		PlayerImpl p = args(3, "exp <player> <amount>") ? player(w[1]) : null;
		if (p == null) {
			return;
		}
		PlayerExpChangeEvent e = new PlayerExpChangeEvent(p, Integer.parseInt(w[2]));
		s.pluginManager.callEvent(e);
		// This code adds only to the exp count and leaves level as it is, where giving experience
		// on a Bukkit server also raises the level once enough is reached.
		p.exp += e.getAmount();
		s.print(p.getName() + " exp: +" + e.getAmount() + ", total " + p.exp);
	}

	private void breakBlock() {
		PlayerImpl p = args(2, "break <player>") ? player(w[1]) : null;
		if (p == null) {
			return;
		}
		WorldImpl.BlockImpl b = (WorldImpl.BlockImpl) s.world.getBlockAt(p.getLocation().add(0, -1, 0));
		BlockBreakEvent e = new BlockBreakEvent(b, p);
		s.pluginManager.callEvent(e);
		if (e.isCancelled()) {
			s.print(p.getName() + " break: cancelled");
		} else if (b.getType() != Material.AIR) {
			Material m = b.getType();
			b.setType(Material.AIR);
			s.print(p.getName() + " break: dropped " + m + " x1");
		} else {
			s.print(p.getName() + " break: nothing dropped");
		}
	}

	private void move() {
		PlayerImpl p = args(2, "move <player>") ? player(w[1]) : null;
		if (p == null) {
			return;
		}
		Vector d = p.location.getDirection();
		Location to = p.getLocation().add(d.getX(), 0, d.getZ());
		int teleports = p.teleports;
		PlayerMoveEvent e = new PlayerMoveEvent(p);
		s.pluginManager.callEvent(e);
		if (!e.isCancelled() && p.teleports == teleports) {
			p.location = to;
		}
		s.print(p.getName() + " at " + at(p.location));
	}

	private void die() {
		PlayerImpl p = args(2, "die <player>") ? player(w[1]) : null;
		if (p != null && p.dead) {
			s.print(p.getName() + " is already dead");
		} else if (p != null) {
			p.setHealthRaw(0);
		}
	}

	private void respawn() {
		PlayerImpl p = args(2, "respawn <player>") ? player(w[1]) : null;
		if (p == null) {
			return;
		}
		// This code leaves the player's location as it is, where Bukkit sends a respawning player
		// to the respawn location, which PlayerRespawnEvent listeners may change.
		p.dead = false;
		p.health = p.maxHealth;
		s.pluginManager.callEvent(new PlayerRespawnEvent(p));
		s.print(p.getName() + " respawned, health " + p.health + "/" + p.maxHealth);
	}

	private void click() {
		PlayerImpl p = args(3, "click <player> <rawSlot>") ? player(w[1]) : null;
		if (p == null) {
			return;
		}
		int raw = Integer.parseInt(w[2]);
		Inventory top = p.window != null ? p.window : p.crafting;
		Inventory inv = null;
		int index = -1;
		if (raw >= 0 && raw < top.getSize() && (p.window != null || raw < 5)) {
			inv = top;
			index = raw;
		} else if (p.window != null && raw >= top.getSize() && raw < top.getSize() + 36) {
			inv = p.inventory;
			int r = raw - top.getSize();
			index = r < 27 ? r + 9 : r - 27;
		} else if (p.window == null) {
			inv = p.inventory;
			if (raw >= 5 && raw <= 8) {
				index = 44 - raw; // 5 helmet (39) .. 8 boots (36)
			} else if (raw >= 9 && raw <= 35) {
				index = raw;
			} else if (raw >= 36 && raw <= 44) {
				index = raw - 36;
			} else if (raw == 45) {
				index = 40;
			}
		}
		if (index < 0) {
			s.print("No raw slot " + raw + " in " + top.getTitle());
			return;
		}
		InventoryClickEvent e = new InventoryClickEvent(p.view(), raw);
		s.pluginManager.callEvent(e);
		if (e.isCancelled()) {
			s.print(p.getName() + " click " + raw + ": cancelled");
			return;
		}
		// Always swaps the whole cursor and slot contents, where a left click in the game merges a
		// cursor stack into a slot holding the same item.
		ItemStack there = inv.getItem(index);
		inv.setItem(index, p.cursor);
		p.cursor = there;
		s.print(p.getName() + " click " + raw + ": cursor " + describe(p.cursor));
	}

	private void close() {
		PlayerImpl p = args(2, "close <player>") ? player(w[1]) : null;
		if (p == null) {
			return;
		}
		if (p.window != null) {
			p.closeInventory();
		} else {
			s.print("[" + p.getName() + " window] closed " + p.crafting.getTitle());
			s.pluginManager.callEvent(new InventoryCloseEvent(p.view()));
		}
	}

	private void tick() {
		int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
		for (int k = 0; k < n && Server.current() == s; k++) {
			s.tick++;
			for (LivingImpl e : s.entities()) {
				e.tickEffects();
			}
			s.scheduler.runDue(s.tick);
		}
		s.print("Tick " + s.tick);
	}

	private void info() {
		PlayerImpl p = args(2, "info <player>") ? player(w[1]) : null;
		if (p == null) {
			return;
		}
		String line = p.getName() + " health " + p.health + "/" + p.maxHealth + " walk " + p.walkSpeed + " level " + p.level;
		if (s.enabled("SkillAPI")) {
			line += " mana " + s.skillData(p.uuid).getMana() + "/" + s.skillData(p.uuid).getMaxMana();
		}
		if (s.enabled("Vault") && s.economy != null) {
			line += " money " + s.economy.balance(p.uuid);
		}
		s.print(line);
		s.print(p.getName() + " window: " + (p.window == null ? "none" : p.window.getTitle()));
		s.print(p.getName() + " hand: " + describe(p.hand()));
	}

	private void papi() {
		PlayerImpl p = args(3, "papi <player> <text>") ? player(w[1]) : null;
		if (p == null) {
			return;
		}
		Matcher m = PLACEHOLDER.matcher(rest(2));
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			EZPlaceholderHook h = s.placeholders.get(m.group(1).toLowerCase());
			String value = h == null ? null : h.onPlaceholderRequest(p, m.group(2));
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
		}
		m.appendTail(sb);
		s.print(sb.toString());
	}

	private void playtime() {
		if (!args(3, "playtime <player> <seconds|" + Arrays.toString(PlayedTimeCheckpoint.values()) + ">")) {
			return;
		}
		PlayerImpl p = s.player(w[1]);
		if (p == null) {
			s.print("No player " + w[1]);
			return;
		}
		if (s.antiAddiction == null) {
			s.print("AntiAddiction is not enabled");
			return;
		}
		int n;
		if (isInt(w[2])) {
			n = s.antiAddiction.joined(p.uuid, Long.parseLong(w[2]));
		} else {
			try {
				n = s.antiAddiction.checkpoint(p.uuid, PlayedTimeCheckpoint.valueOf(w[2].toUpperCase()));
			} catch (IllegalArgumentException e) {
				s.print("Unknown checkpoint " + w[2] + ": " + Arrays.toString(PlayedTimeCheckpoint.values()));
				return;
			}
		}
		if (n == 0) {
			s.print("No anti-addiction callback is registered");
		}
	}
}
