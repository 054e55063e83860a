// Stand-in for the Bukkit API: PlayerMoveEvent.
package org.bukkit.event.player;

import org.bukkit.event.Cancellable;
import org.bukkit.entity.Player;

/**
 * Has no from or to location, unlike Bukkit's.
 */
public class PlayerMoveEvent extends PlayerEvent implements Cancellable {
	public PlayerMoveEvent(Player player) {
		super(player);
	}

	private boolean cancelled;

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
