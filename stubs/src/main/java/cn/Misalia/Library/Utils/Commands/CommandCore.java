// Stand-in for the cn.Misalia library: binds a plugin.yml command to the @CommandAnntation methods of a SubCommand.
package cn.Misalia.Library.Utils.Commands;

import cn.Misalia.Library.Annotation.Command.CommandAnntation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class CommandCore {
	private CommandCore() {
	}

	public static void registerCommand(final String name, final SubCommand handler, JavaPlugin plugin) {
		PluginCommand command = plugin.getCommand(name);
		if (command == null) {
			plugin.getLogger().warning("Command " + name + " is not declared in plugin.yml");
			return;
		}
		final Map<String, Method> subs = new TreeMap<String, Method>(String.CASE_INSENSITIVE_ORDER);
		for (Method m : handler.getClass().getMethods()) {
			CommandAnntation a = m.getAnnotation(CommandAnntation.class);
			if (a != null && m.getParameterTypes().length == 0) {
				subs.put(a.cmd(), m);
			}
		}
		command.setExecutor(new CommandExecutor() {
			@Override
			public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
				Method m = args.length > 0 ? subs.get(args[0]) : null;
				if (m == null) {
					for (Map.Entry<String, Method> e : subs.entrySet()) {
						sender.sendMessage(name + " " + e.getKey() + " - " + e.getValue().getAnnotation(CommandAnntation.class).describe());
					}
					return true;
				}
				synchronized (handler) {
					handler.sender = sender;
					handler.args = args;
					try {
						m.invoke(handler);
					} catch (InvocationTargetException e) {
						throw new RuntimeException("Subcommand " + args[0] + " of " + name + " failed", e.getCause());
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
				return true;
			}
		});
	}
}
