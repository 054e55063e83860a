// Stand-in server (host): Vault's economy with in-memory balances.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

public class EconomyImpl implements Economy {
	private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

	public double balance(UUID player) {
		Double b = balances.get(player);
		return b == null ? 0 : b;
	}

	public void setBalance(UUID player, double amount) {
		balances.put(player, amount);
	}

	@Override
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		double now = balance(player.getUniqueId());
		if (amount < 0) {
			return new EconomyResponse(0, now, EconomyResponse.ResponseType.FAILURE, "Cannot deposit negative funds");
		}
		balances.put(player.getUniqueId(), now + amount);
		return new EconomyResponse(amount, now + amount, EconomyResponse.ResponseType.SUCCESS, null);
	}
}
