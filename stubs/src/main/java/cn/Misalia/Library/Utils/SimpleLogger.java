// Stand-in for the cn.Misalia library: SimpleLogger; sendDef sends a line with & colour codes turned into section signs.
package cn.Misalia.Library.Utils;

import org.bukkit.command.CommandSender;

public final class SimpleLogger {
	private SimpleLogger() {
	}

	public static void sendDef(CommandSender sender, String message) {
		sender.sendMessage(message.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1"));
	}
}
