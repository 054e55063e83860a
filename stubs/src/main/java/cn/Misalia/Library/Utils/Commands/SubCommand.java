// Stand-in for the cn.Misalia library: SubCommand; CommandCore sets sender and args before calling a subcommand.
package cn.Misalia.Library.Utils.Commands;

import org.bukkit.command.CommandSender;

public abstract class SubCommand {
	protected CommandSender sender;
	/** The whole argument array, args[0] being the subcommand. */
	protected String[] args;
}
