// Stand-in for the Bukkit API: MemorySection, the in-memory ConfigurationSection.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

	/** The section holding the last part of the path, or null (created on the way when asked). */
	private MemorySection parentOf(String path, boolean create) {
		MemorySection s = this;
		int dot;
		while ((dot = path.indexOf('.')) >= 0) {
			String head = path.substring(0, dot);
			Object o = s.map.get(head);
			if (!(o instanceof MemorySection)) {
				if (!create) {
					return null;
				}
				o = new MemorySection();
				s.map.put(head, o);
			}
			s = (MemorySection) o;
			path = path.substring(dot + 1);
		}
		return s;
	}

	private static String last(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	@Override
	public Object get(String path) {
		if (path.isEmpty()) {
			return this;
		}
		MemorySection s = parentOf(path, false);
		return s == null ? null : s.map.get(last(path));
	}

	@Override
	public void set(String path, Object value) {
		MemorySection s = parentOf(path, value != null);
		if (s == null) {
			return;
		}
		String key = last(path);
		if (value == null) {
			s.map.remove(key);
		} else if (value instanceof Map || value instanceof ConfigurationSection) {
			Map<?, ?> values = value instanceof Map ? (Map<?, ?>) value : ((ConfigurationSection) value).getValues(false);
			MemorySection sub = new MemorySection();
			for (Map.Entry<?, ?> e : values.entrySet()) {
				sub.set(String.valueOf(e.getKey()), e.getValue());
			}
			s.map.put(key, sub);
		} else {
			s.map.put(key, value);
		}
	}

	@Override
	public ConfigurationSection createSection(String path) {
		MemorySection s = parentOf(path, true);
		MemorySection sub = new MemorySection();
		s.map.put(last(path), sub);
		return sub;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object o = get(path);
		return o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
	}

	@Override
	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	@Override
	public boolean contains(String path) {
		return get(path) != null;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(getValues(deep).keySet());
	}

	@Override
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			out.put(e.getKey(), e.getValue());
			if (deep && e.getValue() instanceof MemorySection) {
				for (Map.Entry<String, Object> d : ((MemorySection) e.getValue()).getValues(true).entrySet()) {
					out.put(e.getKey() + "." + d.getKey(), d.getValue());
				}
			}
		}
		return out;
	}

	@Override
	public String getString(String path) {
		Object o = get(path);
		return o == null || o instanceof ConfigurationSection ? null : o.toString();
	}

	/**
	 * Strings are parsed as numbers here, so getInt and getDouble read "5" as 5, whereas Bukkit's
	 * getters give the default 0 for any value that is not a Number.
	 */
	private static Double number(Object o) {
		if (o instanceof Number) {
			return ((Number) o).doubleValue();
		}
		if (o instanceof String) {
			try {
				return Double.valueOf(((String) o).trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public int getInt(String path) {
		Object o = get(path);
		if (o instanceof Number) {
			return ((Number) o).intValue();
		}
		Double d = number(o);
		return d == null ? 0 : d.intValue();
	}

	@Override
	public double getDouble(String path) {
		Double d = number(get(path));
		return d == null ? 0 : d;
	}

	@Override
	public boolean getBoolean(String path) {
		Object o = get(path);
		// This stub reads the string "true" as true, while Bukkit gives the default false for any
		// value that is not a Boolean.
		return o instanceof Boolean ? (Boolean) o : o instanceof String && Boolean.parseBoolean((String) o);
	}

	@Override
	public List<?> getList(String path) {
		Object o = get(path);
		return o instanceof List ? (List<?>) o : null;
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> out = new ArrayList<String>();
		List<?> l = getList(path);
		if (l != null) {
			for (Object o : l) {
				if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
					out.add(String.valueOf(o));
				}
			}
		}
		return out;
	}

	@Override
	public List<Integer> getIntegerList(String path) {
		List<Integer> out = new ArrayList<Integer>();
		List<?> l = getList(path);
		if (l != null) {
			for (Object o : l) {
				Double d = number(o);
				if (d != null) {
					out.add(o instanceof Number ? ((Number) o).intValue() : d.intValue());
				}
			}
		}
		return out;
	}

	@Override
	public ItemStack getItemStack(String path) {
		Object o = get(path);
		return o instanceof ItemStack ? (ItemStack) o : null;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + map;
	}
}
