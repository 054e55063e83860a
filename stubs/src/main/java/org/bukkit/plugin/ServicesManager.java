// Stand-in for the Bukkit API: ServicesManager.
package org.bukkit.plugin;

public interface ServicesManager {
	<T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

	/** The provider of highest priority, or null. */
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
