// Stand-in server (host): loads plug-ins into the Bukkit stand-in, runs console lines; main program and in-process test API.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import com.netease.mc.plugin.antiAddiction.api.AntiAddictionInterface;
import com.sucy.skill.api.player.PlayerData;
import com.telsazo.RPGPlan.RPGApi;
import com.telsazo.RPGPlan.RPGMain;

import io.lumine.xikage.mythicmobs.mobs.ActiveMob;
import me.clip.placeholderapi.external.EZPlaceholderHook;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.ServicePriority;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class Server {
	public static final String VERSION = "1.12.2-R0.1-SNAPSHOT";
	/** The stand-in plug-ins a run folder can count as enabled. */
	public static final List<String> STANDIN_PLUGINS = Collections.unmodifiableList(Arrays.asList("Vault", "PlaceholderAPI",
			"MythicMobs", "SkillAPI", "CSCoreLib", "AntiAddiction", "RPGPlan", "BukkitHub", "PlayerSync", "PlayerExp"));
	/** Enabled when server.yml has no "plugins:" list. */
	public static final List<String> DEFAULT_PLUGINS = STANDIN_PLUGINS.subList(0, 7);

	private static volatile Server current;

	final File folder;
	public final PluginManagerImpl pluginManager = new PluginManagerImpl(this);
	public final SchedulerImpl scheduler = new SchedulerImpl(this);
	public final ServicesImpl services = new ServicesImpl();
	final ConsoleImpl console = new ConsoleImpl(this);
	WorldImpl world;
	final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	final Map<String, String> permissionDefaults = new HashMap<String, String>();
	final Map<String, PlayerImpl> players = new LinkedHashMap<String, PlayerImpl>(); // every player that joined once
	final List<MobImpl> mobs = new ArrayList<MobImpl>();
	final List<PluginInfo> plugins = new ArrayList<PluginInfo>();
	public final Map<UUID, ActiveMob> mythicMobs = new HashMap<UUID, ActiveMob>();
	public final Map<String, EZPlaceholderHook> placeholders = new LinkedHashMap<String, EZPlaceholderHook>();
	final Map<UUID, PlayerData> skillData = new HashMap<UUID, PlayerData>();
	EconomyImpl economy;
	AntiAddictionImpl antiAddiction;
	long tick;
	int joins;

	private final List<String> all = new ArrayList<String>();
	private final List<Throwable> errors = new ArrayList<Throwable>();
	private List<String> capture;
	private PrintStream out;
	private PrintStream originalOut;

	private Server(File folder) {
		this.folder = folder;
	}

	public static Server current() {
		return current;
	}

	public static Server require() {
		Server s = current;
		if (s == null) {
			throw new IllegalStateException("The stand-in server is not running");
		}
		return s;
	}

	// ---------------------------------------------------------------- test API

	/**
	 * Starts a server in this folder: the stand-in plug-ins of server.yml, then every jar of plugins/ and, with
	 * classpathPlugins, every plugin.yml on the class path; onLoad, then onEnable in dependency order.
	 */
	public static synchronized Server start(File folder, boolean classpathPlugins) {
		if (current != null) {
			throw new IllegalStateException("A stand-in server is already running");
		}
		Server s = new Server(folder.getAbsoluteFile());
		current = s;
		try {
			s.boot(classpathPlugins);
		} catch (RuntimeException | Error e) {
			s.stop();
			throw e;
		}
		return s;
	}

	/** Runs one console line; returns every line printed meanwhile. */
	public synchronized List<String> run(String line) {
		List<String> mine = new ArrayList<String>();
		List<String> outer = capture;
		capture = mine;
		try {
			Verbs.execute(this, line);
		} catch (Throwable t) {
			error("Error running '" + line + "'", t);
		} finally {
			out.flush();
			capture = outer;
		}
		return mine;
	}

	/** Disables the plug-ins and resets the static state, so another start works in this JVM. */
	public synchronized void stop() {
		if (current != this) {
			return;
		}
		for (PlayerImpl p : onlinePlayers()) {
			Verbs.execute(this, "quit " + p.getName());
		}
		for (int i = plugins.size() - 1; i >= 0; i--) {
			disable(plugins.get(i));
		}
		print("Server stopped");
		for (PluginInfo i : plugins) {
			if (i.ownLoader != null) {
				try {
					i.ownLoader.close();
				} catch (IOException e) {
					// nothing to do
				}
			}
		}
		out.flush();
		if (System.out == out) {
			System.setOut(originalOut);
		}
		RPGMain.instance = new RPGMain();
		RPGMain.api = new RPGApi();
		current = null;
	}

	/** Every line printed since start. */
	public synchronized List<String> output() {
		return new ArrayList<String>(all);
	}

	/** Every exception that a plug-in let through (enable, events, tasks, commands). */
	public synchronized List<Throwable> errors() {
		return new ArrayList<Throwable>(errors);
	}

	public File folder() {
		return folder;
	}

	public WorldImpl world() {
		return world;
	}

	public long currentTick() {
		return tick;
	}

	/** A player who joined once (online or not), or null. */
	public PlayerImpl player(String name) {
		return players.get(name.toLowerCase());
	}

	/** An online player or living mob, or null. */
	public LivingImpl entity(String name) {
		PlayerImpl p = online(name);
		if (p != null) {
			return p;
		}
		for (MobImpl m : mobs) {
			if (!m.isDead() && m.getName().equalsIgnoreCase(name)) {
				return m;
			}
		}
		return null;
	}

	public List<LivingImpl> entities() {
		return world.entities();
	}

	public Plugin plugin(String name) {
		return pluginManager.getPlugin(name);
	}

	/** Vault's economy, or null when Vault is not enabled. */
	public EconomyImpl economy() {
		return economy;
	}

	public PlayerData skillData(UUID player) {
		PlayerData d = skillData.get(player);
		if (d == null) {
			d = new PlayerData();
			skillData.put(player, d);
		}
		return d;
	}

	// ---------------------------------------------------------------- for the stand-ins

	public PlayerImpl online(String name) {
		PlayerImpl p = players.get(name.toLowerCase());
		return p != null && p.online ? p : null;
	}

	public List<PlayerImpl> onlinePlayers() {
		List<PlayerImpl> out = new ArrayList<PlayerImpl>();
		for (PlayerImpl p : players.values()) {
			if (p.online) {
				out.add(p);
			}
		}
		return out;
	}

	/** Prints a line on the server's output (captured by run). */
	public void print(String line) {
		out.println(line);
	}

	public synchronized void error(String what, Throwable t) {
		errors.add(t);
		StringWriter w = new StringWriter();
		t.printStackTrace(new PrintWriter(w));
		print(what + ": " + t + "\n" + w.toString().trim());
	}

	/** The command of the plugin.yml of this plug-in, or null. */
	public PluginCommand command(String name, Plugin owner) {
		PluginCommand c = commands.get(name.toLowerCase());
		if (c == null || c.getPlugin() != owner) {
			c = commands.get(owner.getName().toLowerCase() + ":" + name.toLowerCase());
		}
		return c != null && c.getPlugin() == owner ? c : null;
	}

	/** Runs a command line (no slash) as this sender; false when there is no such command. */
	public boolean dispatch(CommandSender sender, String line) {
		// Trims the line and collapses runs of spaces, where Bukkit splits on each single space:
		// "cmd  a" gives Bukkit the arguments "" and "a", but gives only "a" here.
		String[] parts = line.trim().split(" +");
		PluginCommand c = commands.get(parts[0].toLowerCase());
		if (c == null) {
			return false;
		}
		try {
			c.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Throwable t) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			error("Unhandled exception executing command '" + line + "' in plug-in " + c.getPlugin().getName(), t);
		}
		return true;
	}

	boolean enabled(String plugin) {
		return pluginManager.isPluginEnabled(plugin);
	}

	// ---------------------------------------------------------------- start-up

	private void boot(boolean classpathPlugins) {
		originalOut = System.out;
		try {
			out = new PrintStream(new Tee(originalOut), true, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		System.setOut(out);
		new File(folder, "plugins").mkdirs();
		YamlConfiguration settings = YamlConfiguration.loadConfiguration(new File(folder, "server.yml"));
		world = new WorldImpl(this, !settings.contains("pvp") || settings.getBoolean("pvp"));
		List<String> wanted = settings.contains("plugins") ? PluginInfo.names(settings.get("plugins")) : DEFAULT_PLUGINS;
		print("Starting the stand-in server " + VERSION + " in " + folder);

		List<String> on = new ArrayList<String>();
		for (String w : wanted) {
			String name = null;
			for (String known : STANDIN_PLUGINS) {
				if (known.equalsIgnoreCase(w)) {
					name = known;
				}
			}
			if (name == null) {
				print("Unknown stand-in plug-in in server.yml: " + w);
				continue;
			}
			PluginInfo i = PluginInfo.builtin(name);
			i.enabled = true;
			plugins.add(i);
			on.add(name);
			if (name.equals("Vault")) {
				economy = new EconomyImpl();
				services.register(Economy.class, economy, i.plugin, ServicePriority.Normal);
			} else if (name.equals("AntiAddiction")) {
				antiAddiction = new AntiAddictionImpl(this);
				services.register(AntiAddictionInterface.class, antiAddiction, i.plugin, ServicePriority.Normal);
			}
		}
		print("Stand-in plug-ins enabled: " + (on.isEmpty() ? "none" : String.join(", ", on)));

		List<PluginInfo> found = new ArrayList<PluginInfo>();
		File[] jars = new File(folder, "plugins").listFiles();
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				if (jar.isFile() && jar.getName().endsWith(".jar")) {
					readJar(jar, found);
				}
			}
		}
		if (classpathPlugins) {
			readClassPath(found);
		}
		List<PluginInfo> loaded = new ArrayList<PluginInfo>();
		for (PluginInfo i : order(found)) {
			if (load(i)) {
				loaded.add(i);
			}
		}
		List<String> names = new ArrayList<String>();
		for (PluginInfo i : loaded) {
			if (enable(i)) {
				names.add(i.name);
			}
		}
		print("Done: plug-ins enabled: " + (names.isEmpty() ? "none" : String.join(", ", names)));
	}

	private static Map<?, ?> readYaml(InputStream in) throws IOException {
		try {
			Object o = new Yaml(new SafeConstructor()).load(new InputStreamReader(in, StandardCharsets.UTF_8));
			return o instanceof Map ? (Map<?, ?>) o : null;
		} finally {
			in.close();
		}
	}

	private void readJar(File jar, List<PluginInfo> found) {
		try (JarFile jf = new JarFile(jar)) {
			ZipEntry e = jf.getEntry("plugin.yml");
			if (e == null) {
				print("Could not load " + jar.getName() + ": no plugin.yml");
				return;
			}
			PluginInfo i = PluginInfo.parse(readYaml(jf.getInputStream(e)), new URL("jar:" + jar.toURI().toURL() + "!/"), jar.getName());
			if (i == null) {
				print("Could not load " + jar.getName() + ": plugin.yml lacks name or main");
				return;
			}
			i.ownLoader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
			i.loader = i.ownLoader;
			found.add(i);
		} catch (IOException | RuntimeException ex) {
			error("Could not load " + jar.getName(), ex);
		}
	}

	private void readClassPath(List<PluginInfo> found) {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null) {
			cl = Server.class.getClassLoader();
		}
		try {
			Enumeration<URL> urls = cl.getResources("plugin.yml");
			while (urls.hasMoreElements()) {
				URL u = urls.nextElement();
				String s = u.toString();
				PluginInfo i = PluginInfo.parse(readYaml(u.openStream()), new URL(s.substring(0, s.length() - "plugin.yml".length())), s);
				if (i == null) {
					print("Could not load " + s + ": plugin.yml lacks name or main");
					continue;
				}
				i.loader = cl;
				found.add(i);
			}
		} catch (IOException e) {
			error("Could not read the class path", e);
		}
	}

	/** Drops duplicates and plug-ins missing a hard dependency; sorts so dependencies come first. */
	private List<PluginInfo> order(List<PluginInfo> found) {
		Map<String, PluginInfo> byName = new LinkedHashMap<String, PluginInfo>();
		Set<String> taken = new HashSet<String>();
		for (PluginInfo i : plugins) {
			taken.add(i.name);
		}
		for (PluginInfo i : found) {
			if (taken.contains(i.name) || byName.containsKey(i.name)) {
				print("Ignoring " + i.source + ": a plug-in named " + i.name + " is already there");
			} else {
				byName.put(i.name, i);
			}
		}
		boolean changed = true;
		while (changed) {
			changed = false;
			for (PluginInfo i : new ArrayList<PluginInfo>(byName.values())) {
				for (String d : i.depend) {
					if (!byName.containsKey(d) && !taken.contains(d)) {
						print("Could not load plug-in " + i.name + ": it depends on " + d + ", which is missing; not enabled");
						byName.remove(i.name);
						changed = true;
						break;
					}
				}
			}
		}
		List<PluginInfo> out = new ArrayList<PluginInfo>();
		Set<String> visiting = new HashSet<String>();
		for (PluginInfo i : byName.values()) {
			visit(i, byName, visiting, out);
		}
		return out;
	}

	private void visit(PluginInfo i, Map<String, PluginInfo> byName, Set<String> visiting, List<PluginInfo> out) {
		if (out.contains(i) || !visiting.add(i.name)) {
			return;
		}
		List<String> deps = new ArrayList<String>(i.depend);
		deps.addAll(i.softdepend);
		for (String d : deps) {
			if (byName.containsKey(d)) {
				visit(byName.get(d), byName, visiting, out);
			}
		}
		out.add(i);
	}

	private boolean load(PluginInfo i) {
		print("Loading " + i.name + " " + i.version);
		plugins.add(i);
		try {
			i.instantiate();
		} catch (Throwable t) {
			error("Could not load plug-in " + i.name + " (" + i.main + ")", t instanceof java.lang.reflect.InvocationTargetException ? t.getCause() : t);
			plugins.remove(i);
			return false;
		}
		// Commands are registered here at load, before onLoad and onEnable, where Bukkit registers
		// plugin.yml commands when it enables the plug-in; a plug-in that enable() later refuses
		// still has its commands here.
		for (Map.Entry<?, ?> e : i.commands.entrySet()) {
			String name = String.valueOf(e.getKey());
			PluginCommand c = new PluginCommand(name, i.plugin);
			List<String> labels = new ArrayList<String>();
			labels.add(name);
			if (e.getValue() instanceof Map) {
				Map<?, ?> m = (Map<?, ?>) e.getValue();
				if (m.get("usage") != null) {
					c.setUsage(String.valueOf(m.get("usage")));
				}
				labels.addAll(PluginInfo.names(m.get("aliases")));
			}
			for (String l : labels) {
				if (!commands.containsKey(l.toLowerCase())) {
					commands.put(l.toLowerCase(), c);
				}
			}
			commands.put(i.name.toLowerCase() + ":" + name.toLowerCase(), c);
		}
		for (Map.Entry<?, ?> e : i.permissions.entrySet()) {
			Object def = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get("default") : null;
			permissionDefaults.put(String.valueOf(e.getKey()).toLowerCase(), def == null ? "op" : String.valueOf(def));
		}
		try {
			((org.bukkit.plugin.java.JavaPlugin) i.plugin).onLoad();
		} catch (Throwable t) {
			error("Error in onLoad of " + i.name, t);
		}
		return true;
	}

	private boolean enable(PluginInfo i) {
		for (String d : i.depend) {
			if (!enabled(d)) {
				print("Could not enable " + i.name + ": its dependency " + d + " is not enabled");
				return false;
			}
		}
		print("Enabling " + i.name + " " + i.version);
		i.enabled = true;
		try {
			((org.bukkit.plugin.java.JavaPlugin) i.plugin).onEnable();
			return true;
		} catch (Throwable t) {
			error("Error occurred while enabling " + i.name + " (is it up to date?)", t);
			disable(i);
			return false;
		}
	}

	private void disable(PluginInfo i) {
		if (!i.enabled) {
			return;
		}
		if (i.plugin instanceof org.bukkit.plugin.java.JavaPlugin) {
			print("Disabling " + i.name);
			try {
				((org.bukkit.plugin.java.JavaPlugin) i.plugin).onDisable();
			} catch (Throwable t) {
				error("Error occurred while disabling " + i.name, t);
			}
		}
		i.enabled = false;
		pluginManager.unregister(i.plugin);
		scheduler.cancelTasks(i.plugin);
		services.unregisterAll(i.plugin);
	}

	// ---------------------------------------------------------------- program

	/** java -jar standin-server.jar [folder] [plug-in jars...]: the jars are copied into folder/plugins first. */
	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "run");
		File plugins = new File(folder, "plugins");
		plugins.mkdirs();
		for (int k = 1; k < args.length; k++) {
			File jar = new File(args[k]);
			if (!jar.isFile()) {
				System.out.println("No plug-in jar " + jar + "; build it first (mvn -q -B package -DskipTests)");
				continue;
			}
			Files.copy(jar.toPath(), new File(plugins, jar.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Server s = start(folder, false);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (current == s && (line = in.readLine()) != null) {
			s.run(line);
		}
		s.stop();
		System.exit(0);
	}

	/** Passes bytes on and hands every finished line to the capture. */
	private final class Tee extends OutputStream {
		private final OutputStream target;
		private final ByteArrayOutputStream line = new ByteArrayOutputStream();

		Tee(OutputStream target) {
			this.target = target;
		}

		@Override
		public void write(int b) throws IOException {
			target.write(b);
			if (b == '\n') {
				String s = new String(line.toByteArray(), StandardCharsets.UTF_8);
				line.reset();
				if (s.endsWith("\r")) {
					s = s.substring(0, s.length() - 1);
				}
				synchronized (Server.this) {
					all.add(s);
					if (capture != null) {
						capture.add(s);
					}
				}
			} else {
				line.write(b);
			}
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			for (int k = off; k < off + len; k++) {
				write(b[k]);
			}
		}

		@Override
		public void flush() throws IOException {
			target.flush();
		}
	}
}
