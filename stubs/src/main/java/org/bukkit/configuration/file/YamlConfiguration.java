// Stand-in for the Bukkit API: YamlConfiguration on SnakeYAML; ItemStack values are written as maps tagged "==".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

/**
 * Reads and writes YAML through SnakeYAML with only safe types, so, unlike Bukkit, a map tagged
 * "==" is turned back into an object only when it is an ItemStack, and any other tagged map stays
 * a plain map.
 */
public class YamlConfiguration extends FileConfiguration {
	private static final String ITEM = "org.bukkit.inventory.ItemStack";

	private static Yaml yaml() {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		o.setIndent(2);
		o.setAllowUnicode(true);
		o.setWidth(4096);
		return new Yaml(new SafeConstructor(), new Representer(), o);
	}

	@Override
	public String saveToString() {
		Object tree = toYaml(this);
		return ((Map<?, ?>) tree).isEmpty() ? "" : yaml().dump(tree);
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object tree;
		try {
			tree = yaml().load(contents);
		} catch (RuntimeException e) {
			throw new InvalidConfigurationException("Cannot read YAML: " + e.getMessage(), e);
		}
		if (tree != null && !(tree instanceof Map)) {
			throw new InvalidConfigurationException("The top level of the YAML text is not a map", null);
		}
		map.clear();
		if (tree != null) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) tree).entrySet()) {
				set(String.valueOf(e.getKey()), fromYaml(e.getValue()));
			}
		}
	}

	/** An empty configuration when the file is missing or unreadable (the reason is printed). */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		if (file.exists()) {
			try {
				c.load(file);
			} catch (IOException | InvalidConfigurationException e) {
				// Bukkit logs this failure through its logger at severe level, while this stub
				// prints it to standard output.
				System.out.println("Cannot load " + file + ": " + e.getMessage());
			}
		}
		return c;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[4096];
			int n;
			while ((n = reader.read(buf)) > 0) {
				sb.append(buf, 0, n);
			}
			c.loadFromString(sb.toString());
		} catch (IOException | InvalidConfigurationException e) {
			System.out.println("Cannot load configuration: " + e.getMessage());
		}
		return c;
	}

	private static Object toYaml(Object v) {
		if (v instanceof ConfigurationSection) {
			v = ((ConfigurationSection) v).getValues(false);
		}
		if (v instanceof Map) {
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				out.put(String.valueOf(e.getKey()), toYaml(e.getValue()));
			}
			return out;
		}
		if (v instanceof List) {
			List<Object> out = new ArrayList<Object>();
			for (Object o : (List<?>) v) {
				out.add(toYaml(o));
			}
			return out;
		}
		if (v instanceof ItemStack) {
			ItemStack it = (ItemStack) v;
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			out.put("==", ITEM);
			out.put("type", it.getType().name());
			if (it.getAmount() != 1) {
				out.put("amount", it.getAmount());
			}
			if (it.hasItemMeta()) {
				ItemMeta m = it.getItemMeta();
				Map<String, Object> meta = new LinkedHashMap<String, Object>();
				// Bukkit's meta map also carries a meta-type key, which this stub neither writes
				// nor reads.
				meta.put("==", "ItemMeta");
				if (m.hasDisplayName()) {
					meta.put("display-name", m.getDisplayName());
				}
				if (m.hasLore()) {
					meta.put("lore", m.getLore());
				}
				out.put("meta", meta);
			}
			return out;
		}
		return v;
	}

	private static Object fromYaml(Object v) {
		if (v instanceof Map) {
			Map<?, ?> m = (Map<?, ?>) v;
			if (ITEM.equals(m.get("=="))) {
				ItemStack it = new ItemStack(Material.valueOf(String.valueOf(m.get("type"))));
				if (m.get("amount") instanceof Number) {
					it.setAmount(((Number) m.get("amount")).intValue());
				}
				if (m.get("meta") instanceof Map) {
					Map<?, ?> mm = (Map<?, ?>) m.get("meta");
					ItemMeta meta = it.getItemMeta();
					if (mm.get("display-name") != null) {
						meta.setDisplayName(String.valueOf(mm.get("display-name")));
					}
					if (mm.get("lore") instanceof List) {
						List<String> lore = new ArrayList<String>();
						for (Object o : (List<?>) mm.get("lore")) {
							lore.add(String.valueOf(o));
						}
						meta.setLore(lore);
					}
					it.setItemMeta(meta);
				}
				return it;
			}
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : m.entrySet()) {
				out.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
			}
			return out;
		}
		if (v instanceof List) {
			List<Object> out = new ArrayList<Object>();
			for (Object o : (List<?>) v) {
				out.add(fromYaml(o));
			}
			return out;
		}
		return v;
	}
}
