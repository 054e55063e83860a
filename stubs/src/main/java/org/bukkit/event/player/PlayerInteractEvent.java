// Stand-in for the Bukkit API: PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.entity.Player;

/**
 * Holds only the action, with no item, block or hand as in Bukkit.
 */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private final Action action;

	public PlayerInteractEvent(Player player, Action action) {
		super(player);
		this.action = action;
	}

	public Action getAction() {
		return action;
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
