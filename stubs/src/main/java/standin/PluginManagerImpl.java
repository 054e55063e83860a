// Stand-in server (host): the plug-in manager: plug-ins by name and event dispatch by type and priority.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class PluginManagerImpl implements PluginManager {
	private final Server server;
	private final List<Handler> handlers = new ArrayList<Handler>();
	private int sequence;

	private static final class Handler {
		Plugin plugin;
		Object listener;
		Method method;
		Class<?> type;
		EventHandler info;
		int seq;
	}

	PluginManagerImpl(Server server) {
		this.server = server;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method m : methods) {
			EventHandler eh = m.getAnnotation(EventHandler.class);
			if (eh == null || m.isBridge() || m.isSynthetic()) {
				continue;
			}
			if (m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				plugin.getLogger().warning("Handler " + m + " does not take one event; ignored");
				continue;
			}
			m.setAccessible(true);
			Handler h = new Handler();
			h.plugin = plugin;
			h.listener = listener;
			h.method = m;
			h.type = m.getParameterTypes()[0];
			h.info = eh;
			h.seq = sequence++;
			handlers.add(h);
		}
	}

	void unregister(Plugin plugin) {
		for (int i = handlers.size() - 1; i >= 0; i--) {
			if (handlers.get(i).plugin == plugin) {
				handlers.remove(i);
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		List<Handler> list = new ArrayList<Handler>();
		for (Handler h : handlers) {
			if (h.type.isInstance(event) && h.plugin.isEnabled()) {
				list.add(h);
			}
		}
		Collections.sort(list, new Comparator<Handler>() {
			@Override
			public int compare(Handler a, Handler b) {
				int c = a.info.priority().compareTo(b.info.priority());
				return c != 0 ? c : Integer.compare(a.seq, b.seq);
			}
		});
		for (Handler h : list) {
			if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				server.error("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e.getCause());
			} catch (IllegalAccessException e) {
				server.error("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e);
			}
		}
	}

	@Override
	public boolean isPluginEnabled(String name) {
		Plugin p = getPlugin(name);
		return p != null && p.isEnabled();
	}

	@Override
	public Plugin getPlugin(String name) {
		for (PluginInfo i : server.plugins) {
			if (i.name.equals(name) && i.plugin != null) {
				return i.plugin;
			}
		}
		return null;
	}
}
