// Stand-in for the Bukkit API: a command declared in a plugin.yml, run by its executor.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
	}

	public Plugin getPlugin() {
		return owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// A disabled owner gets a message and a result of true here, unlike Bukkit, which throws
		// CommandException.
		if (!owner.isEnabled()) {
			sender.sendMessage("Cannot execute command '" + label + "': plug-in " + owner.getName() + " is disabled");
			return true;
		}
		if (executor == null) {
			sender.sendMessage("Command '" + label + "' has no executor");
			return false;
		}
		boolean ok = executor.onCommand(sender, this, label, args);
		if (!ok && !getUsage().isEmpty()) {
			for (String line : getUsage().replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return ok;
	}
}
