// Stand-in for Vault: the Economy service (the host registers an in-memory one when Vault counts as enabled).
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
