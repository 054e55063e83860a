// Stand-in server (host): a plug-in's plugin.yml and what the loader keeps for it (data folder, logger, resources).
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.plugin.Plugin;

public final class PluginInfo {
	private static final ThreadLocal<PluginInfo> LOADING = new ThreadLocal<PluginInfo>();

	public final String name;
	String main;
	String version = "";
	List<String> depend = Collections.emptyList();
	List<String> softdepend = Collections.emptyList();
	Map<?, ?> commands = Collections.emptyMap();
	Map<?, ?> permissions = Collections.emptyMap();
	URL root; // the jar or class-path root holding plugin.yml
	String source;
	URLClassLoader ownLoader;
	ClassLoader loader;
	File dataFolder;
	private Logger logger;
	/** Set by JavaPlugin's constructor. */
	public Plugin plugin;
	public boolean enabled;

	PluginInfo(String name) {
		this.name = name;
	}

	/** The description of the plug-in whose main class is being built, or null. */
	public static PluginInfo loading() {
		return LOADING.get();
	}

	/** For a JavaPlugin built outside the loader: named after its class, resources from its class-path root. */
	public static PluginInfo detached(Class<?> c) {
		PluginInfo i = new PluginInfo(c.getSimpleName());
		try {
			URL u = c.getProtectionDomain().getCodeSource().getLocation();
			i.root = u.getPath().endsWith(".jar") ? new URL("jar:" + u + "!/") : u;
		} catch (RuntimeException | MalformedURLException e) {
			i.root = null;
		}
		return i;
	}

	static List<String> names(Object o) {
		List<String> out = new ArrayList<String>();
		if (o instanceof List) {
			for (Object x : (List<?>) o) {
				out.add(String.valueOf(x));
			}
		} else if (o != null) {
			out.add(String.valueOf(o));
		}
		return out;
	}

	/** From the map of a plugin.yml; null when it has no name or main. */
	static PluginInfo parse(Map<?, ?> yml, URL root, String source) {
		if (yml == null || yml.get("name") == null || yml.get("main") == null) {
			return null;
		}
		PluginInfo i = new PluginInfo(String.valueOf(yml.get("name")));
		i.main = String.valueOf(yml.get("main"));
		i.version = yml.get("version") == null ? "" : String.valueOf(yml.get("version"));
		i.depend = names(yml.get("depend"));
		i.softdepend = names(yml.get("softdepend"));
		if (yml.get("commands") instanceof Map) {
			i.commands = (Map<?, ?>) yml.get("commands");
		}
		if (yml.get("permissions") instanceof Map) {
			i.permissions = (Map<?, ?>) yml.get("permissions");
		}
		i.root = root;
		i.source = source;
		return i;
	}

	/** Builds the main class, handing this description to JavaPlugin's constructor. */
	Plugin instantiate() throws ReflectiveOperationException {
		LOADING.set(this);
		try {
			Class<?> c = Class.forName(main, true, loader);
			return (Plugin) c.getDeclaredConstructor().newInstance();
		} finally {
			LOADING.remove();
		}
	}

	public File dataFolder() {
		if (dataFolder == null) {
			Server s = Server.current();
			dataFolder = new File(new File(s != null ? s.folder : new File("."), "plugins"), name);
		}
		return dataFolder;
	}

	/** A logger printing "[Name] message" on the server's output. */
	public synchronized Logger logger() {
		if (logger == null) {
			logger = Logger.getAnonymousLogger();
			logger.setUseParentHandlers(false);
			logger.addHandler(new Handler() {
				private final SimpleFormatter f = new SimpleFormatter();

				@Override
				public void publish(LogRecord r) {
					String level = r.getLevel() == Level.INFO ? "" : r.getLevel() + ": ";
					StringBuilder sb = new StringBuilder("[" + name + "] " + level + f.formatMessage(r));
					if (r.getThrown() != null) {
						StringWriter w = new StringWriter();
						r.getThrown().printStackTrace(new PrintWriter(w));
						sb.append('\n').append(w.toString().trim());
					}
					Server s = Server.current();
					if (s != null) {
						s.print(sb.toString());
					} else {
						System.out.println(sb);
					}
				}

				@Override
				public void flush() {
				}

				@Override
				public void close() {
				}
			});
		}
		return logger;
	}

	public InputStream resource(String file) {
		if (root == null) {
			return null;
		}
		try {
			URLConnection c = new URL(root, file).openConnection();
			c.setUseCaches(false);
			return c.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	/** A stand-in plug-in (Vault, MythicMobs, ...): a name that can count as enabled. */
	static PluginInfo builtin(String name) {
		final PluginInfo i = new PluginInfo(name);
		i.version = "stand-in";
		i.source = "stand-in";
		i.plugin = new Plugin() {
			@Override
			public String getName() {
				return i.name;
			}

			@Override
			public File getDataFolder() {
				return i.dataFolder();
			}

			@Override
			public Logger getLogger() {
				return i.logger();
			}

			@Override
			public boolean isEnabled() {
				return i.enabled;
			}

			@Override
			public String toString() {
				return i.name;
			}
		};
		return i;
	}
}
