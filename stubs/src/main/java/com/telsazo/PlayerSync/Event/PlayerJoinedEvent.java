// Stand-in for PlayerSync: fired right after a player's join when PlayerSync counts as enabled.
package com.telsazo.PlayerSync.Event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinedEvent extends Event {
	private final Player player;

	public PlayerJoinedEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
