// Stand-in server (host): a player; what his client receives is printed with his name.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class PlayerImpl extends LivingImpl implements Player {
	final PlayerInventoryImpl inventory;
	final InventoryImpl crafting = new InventoryImpl(InventoryType.CRAFTING, 5, "Crafting");
	final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
	final List<String> messages = new ArrayList<String>();
	boolean online;
	boolean op;
	int level;
	int exp;
	float walkSpeed = 0.2f;
	double healthScale = 20;
	boolean healthScaled;
	Inventory window;
	ItemStack cursor;

	PlayerImpl(Server s, String name, Location at) {
		super(s, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), at, 20, 0.6, 1.8);
		inventory = new PlayerInventoryImpl(name);
	}

	@Override
	EquipmentImpl equipment() {
		return inventory.equipment;
	}

	/** Every chat line this player received. */
	public List<String> messages() {
		return messages;
	}

	@Override
	public void sendMessage(String message) {
		if (!online || message == null) {
			return;
		}
		for (String line : message.split("\n", -1)) {
			messages.add(line);
			server.print("[" + name + "] " + line);
		}
	}

	/** Shows the text as the action bar (CS-CoreLib's ActionBarBuilder sends here). */
	public void sendActionBar(String text) {
		if (online) {
			server.print("[" + name + " actionbar] " + text);
		}
	}

	@Override
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		// Prints on any channel; Bukkit checks that the plug-in registered the channel as outgoing
		// and sends only on channels the client listens to.
		if (online) {
			server.print("[" + name + " plugin-message " + channel + "] " + new String(message, StandardCharsets.UTF_8));
		}
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Set permission first; else the plugin.yml default (true, false, op, not op); undeclared ones only ops have. */
	@Override
	public boolean hasPermission(String perm) {
		String n = perm.toLowerCase();
		Boolean set = permissions.get(n);
		if (set != null) {
			return set;
		}
		String def = server.permissionDefaults.get(n);
		if (def == null) {
			return op;
		}
		switch (def.toLowerCase()) {
			case "true":
				return true;
			case "false":
				return false;
			case "not op":
			case "notop":
			case "!op":
				return !op;
			default:
				return op;
		}
	}

	@Override
	public PermissionAttachment addAttachment(Plugin plugin, String perm, boolean value) {
		PermissionAttachment a = new PermissionAttachment(plugin, permissions);
		a.setPermission(perm, value);
		return a;
	}

	@Override
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getTotalExperience() {
		return exp;
	}

	@Override
	public void setHealthScale(double scale) {
		// Takes any value here; Bukkit rejects a scale not above 0 with IllegalArgumentException.
		healthScale = scale;
	}

	@Override
	public void setHealthScaled(boolean scaled) {
		healthScaled = scaled;
	}

	@Override
	public void setWalkSpeed(float speed) {
		if (speed < -1 || speed > 1) {
			throw new IllegalArgumentException("Walk speed must be between -1 and 1, not " + speed);
		}
		walkSpeed = speed;
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public ItemStack getItemInHand() {
		return inventory.equipment.getItemInMainHand();
	}

	@Override
	public void setItemInHand(ItemStack item) {
		// Always writes slot 0; Bukkit writes the selected hotbar slot.
		inventory.setItem(0, item);
	}

	/** The open window, or null when the player sees only his own inventory. */
	public Inventory getWindow() {
		return window;
	}

	public ItemStack getCursor() {
		return cursor;
	}

	InventoryView view() {
		return new InventoryView(window != null ? window : crafting, this);
	}

	@Override
	public InventoryView openInventory(Inventory inv) {
		if (window != null) {
			closeInventory();
		}
		window = inv;
		server.print("[" + name + " window] " + inv.getTitle());
		return view();
	}

	/** Fires InventoryCloseEvent for the open window, if any. */
	@Override
	public void closeInventory() {
		if (window == null) {
			return;
		}
		InventoryView v = view();
		window = null;
		server.print("[" + name + " window] closed " + v.getTopInventory().getTitle());
		server.pluginManager.callEvent(new InventoryCloseEvent(v));
	}

	/** The player's main hand, for the host's messages. */
	ItemStack hand() {
		ItemStack it = inventory.getItem(0);
		return it == null ? new ItemStack(Material.AIR) : it;
	}
}
