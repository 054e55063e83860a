// Stand-in server (host): the services manager.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

public class ServicesImpl implements ServicesManager {
	private final List<RegisteredServiceProvider<?>> providers = new ArrayList<RegisteredServiceProvider<?>>();

	@Override
	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		// This stub fires no ServiceRegisterEvent, unlike Bukkit, which does.
		providers.add(new RegisteredServiceProvider<T>(service, provider, plugin, priority));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		RegisteredServiceProvider<T> best = null;
		for (RegisteredServiceProvider<?> p : providers) {
			if (p.getService() == service && (best == null || p.getPriority().compareTo(best.getPriority()) > 0)) {
				best = (RegisteredServiceProvider<T>) p;
			}
		}
		return best;
	}

	void unregisterAll(Plugin plugin) {
		for (int i = providers.size() - 1; i >= 0; i--) {
			if (providers.get(i).getPlugin() == plugin) {
				providers.remove(i);
			}
		}
	}
}
