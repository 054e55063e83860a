// Stand-in for the Bukkit API: PermissionAttachment, permissions a plug-in grants or denies to one player.
package org.bukkit.permissions;

import java.util.Map;

import org.bukkit.plugin.Plugin;

public class PermissionAttachment {
	private final Plugin plugin;
	private final Map<String, Boolean> target;

	/** target: the player's map of set permissions (lower-case names). */
	public PermissionAttachment(Plugin plugin, Map<String, Boolean> target) {
		this.plugin = plugin;
		this.target = target;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setPermission(String name, boolean value) {
		target.put(name.toLowerCase(), value);
	}

	public void unsetPermission(String name) {
		target.remove(name.toLowerCase());
	}
}
