// Stand-in for the Bukkit API: Player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity, OfflinePlayer {
	int getLevel();

	void setHealthScale(double scale);

	void setHealthScaled(boolean scaled);

	/** Throws IllegalArgumentException outside -1..1. */
	void setWalkSpeed(float speed);

	void sendPluginMessage(Plugin source, String channel, byte[] message);

	PermissionAttachment addAttachment(Plugin plugin, String name, boolean value);
}
