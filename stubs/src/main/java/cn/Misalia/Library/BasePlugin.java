// Stand-in for the cn.Misalia library: BasePlugin, a JavaPlugin whose onEnable calls init().
package cn.Misalia.Library;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BasePlugin extends JavaPlugin {
	@Override
	public void onEnable() {
		init();
	}

	protected abstract void init();

	public abstract void reload();
}
