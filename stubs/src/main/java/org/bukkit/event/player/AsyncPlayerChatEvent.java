// Stand-in for the Bukkit API: AsyncPlayerChatEvent.
package org.bukkit.event.player;

import org.bukkit.event.Cancellable;
import org.bukkit.entity.Player;

/**
 * The message is fixed here, while Bukkit's event lets handlers change it and its format.
 */
public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
	private final String message;

	public AsyncPlayerChatEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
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
