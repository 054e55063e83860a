// Stand-in for PlaceholderAPI: EZPlaceholderHook; hook() registers it, the host's papi verb asks it for %identifier_name%.
package me.clip.placeholderapi.external;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import standin.Server;

public abstract class EZPlaceholderHook {
	private final Plugin plugin;
	private final String identifier;

	public EZPlaceholderHook(Plugin plugin, String identifier) {
		this.plugin = plugin;
		this.identifier = identifier;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public String getPlaceholderName() {
		return identifier;
	}

	/** False when the identifier is taken. */
	public boolean hook() {
		return Server.require().placeholders.putIfAbsent(identifier.toLowerCase(), this) == null;
	}

	public abstract String onPlaceholderRequest(Player player, String identifier);
}
