// Stand-in server (host): the anti-addiction service; the playtime verb calls the registered callbacks by reflection.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.netease.mc.plugin.antiAddiction.api.AntiAddictionInterface;

public class AntiAddictionImpl implements AntiAddictionInterface {
	private final Server server;
	final List<Object> callbacks = new ArrayList<Object>();

	AntiAddictionImpl(Server server) {
		this.server = server;
	}

	@Override
	public void registerCallBack(Object callBack) {
		callbacks.add(callBack);
	}

	/** Calls method(args) on every callback; returns how many were called. */
	int call(String method, Object... args) {
		int n = 0;
		for (Object cb : callbacks) {
			for (Method m : cb.getClass().getMethods()) {
				if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
					try {
						m.setAccessible(true);
						m.invoke(cb, args);
						n++;
					} catch (InvocationTargetException e) {
						server.error("Anti-addiction callback " + method + " failed", e.getCause());
					} catch (IllegalAccessException e) {
						server.error("Anti-addiction callback " + method + " failed", e);
					}
				}
			}
		}
		return n;
	}

	int joined(UUID player, long seconds) {
		return call("antiPlayerJoinServerCallback", player, seconds);
	}

	int checkpoint(UUID player, PlayedTimeCheckpoint cp) {
		return call("antiPlayerPlayedTimeCheckpointCallback", player, cp);
	}
}
