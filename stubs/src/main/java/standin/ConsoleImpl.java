// Stand-in server (host): the console sender; its messages are printed as they are.
package standin;

import org.bukkit.command.ConsoleCommandSender;

public class ConsoleImpl implements ConsoleCommandSender {
	private final Server server;

	ConsoleImpl(Server server) {
		this.server = server;
	}

	@Override
	public void sendMessage(String message) {
		server.print(message);
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean isOp() {
		return true;
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}
}
