// Stand-in for the Bukkit API: JavaPlugin, the base of a plug-in's main class; the loader hands it its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import standin.PluginInfo;
import standin.Server;

public abstract class JavaPlugin implements Plugin {
	private final PluginInfo info;
	private FileConfiguration config;

	public JavaPlugin() {
		PluginInfo loading = PluginInfo.loading();
		info = loading != null ? loading : PluginInfo.detached(getClass());
		info.plugin = this;
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public final String getName() {
		return info.name;
	}

	@Override
	public final File getDataFolder() {
		return info.dataFolder();
	}

	@Override
	public final Logger getLogger() {
		return info.logger();
	}

	@Override
	public final boolean isEnabled() {
		return info.enabled;
	}

	/** The command of this plug-in's plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		Server s = Server.current();
		return s == null ? null : s.command(name, this);
	}

	/** A resource of the plug-in's jar (or class-path root), or null. */
	public InputStream getResource(String filename) {
		return info.resource(filename);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml of the data folder (empty when there is none). */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			getLogger().severe("Could not save config.yml: " + e);
		}
	}

	/** Copies the jar's config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (file.exists()) {
			return;
		}
		InputStream in = getResource("config.yml");
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found in " + getName());
		}
		try {
			getDataFolder().mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			getLogger().severe("Could not save config.yml: " + e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
