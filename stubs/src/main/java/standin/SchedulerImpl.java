// Stand-in server (host): the scheduler; tasks, sync and "async" alike, run only when ticks are run.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class SchedulerImpl implements BukkitScheduler {
	private final Server server;
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int nextId = 1;

	final class Task implements BukkitTask {
		final int id;
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long next;

		Task(int id, Plugin plugin, Runnable runnable, long next, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}

		@Override
		public int getTaskId() {
			return id;
		}
	}

	SchedulerImpl(Server server) {
		this.server = server;
	}

	private BukkitTask add(Plugin plugin, Runnable r, long delay, long period) {
		if (plugin == null || r == null) {
			throw new IllegalArgumentException("plugin and task must not be null");
		}
		Task t = new Task(nextId++, plugin, r, server.tick + Math.max(1, delay), period);
		tasks.put(t.id, t);
		return t;
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, -1);
	}

	@Override
	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, -1);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		// A negative period repeats every tick in this stub, unlike Bukkit, where a period below
		// zero runs the task once.
		return add(plugin, task, delay, Math.max(1, period));
	}

	@Override
	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, delay, Math.max(1, period));
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	void cancelTasks(Plugin plugin) {
		for (Task t : new ArrayList<Task>(tasks.values())) {
			if (t.plugin == plugin) {
				tasks.remove(t.id);
			}
		}
	}

	/** Number of tasks waiting. */
	public int pending() {
		return tasks.size();
	}

	/** Runs the tasks due at this tick, by due time then id. */
	void runDue(long now) {
		List<Task> due = new ArrayList<Task>();
		for (Task t : tasks.values()) {
			if (t.next <= now) {
				due.add(t);
			}
		}
		Collections.sort(due, new Comparator<Task>() {
			@Override
			public int compare(Task a, Task b) {
				return a.next != b.next ? Long.compare(a.next, b.next) : Integer.compare(a.id, b.id);
			}
		});
		for (Task t : due) {
			if (tasks.get(t.id) != t) {
				continue; // cancelled meanwhile
			}
			if (t.period > 0) {
				t.next = now + t.period;
			} else {
				tasks.remove(t.id);
			}
			try {
				t.runnable.run();
			} catch (Throwable e) {
				server.error("Task #" + t.id + " for " + t.plugin.getName() + " generated an exception", e);
			}
		}
	}
}
