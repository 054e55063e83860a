// Stand-in for the Bukkit API: CommandSender (with the permission checks of 1.12's Permissible).
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean isOp();

	boolean hasPermission(String name);
}
