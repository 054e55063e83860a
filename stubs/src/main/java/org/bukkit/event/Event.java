// Stand-in for the Bukkit API: Event; the plug-in manager hands it to every handler whose parameter type it fits.
package org.bukkit.event;

public abstract class Event {
	private static final HandlerList HANDLERS = new HandlerList();

	/** Events of the project declare their own, as on Bukkit; dispatch here goes by type. */
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
