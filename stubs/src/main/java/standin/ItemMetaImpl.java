// Stand-in server (host): the ItemMeta of the Bukkit stand-in.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds only a display name and lore; Bukkit's ItemMeta also carries enchantments and item flags.
 */
public final class ItemMetaImpl implements ItemMeta {
	private String displayName;
	private List<String> lore;

	public ItemMetaImpl copy() {
		ItemMetaImpl c = new ItemMetaImpl();
		c.displayName = displayName;
		c.lore = lore == null ? null : new ArrayList<String>(lore);
		return c;
	}

	public boolean isEmpty() {
		return displayName == null && lore == null;
	}

	@Override
	public boolean hasDisplayName() {
		return displayName != null;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name == null || name.isEmpty() ? null : name;
	}

	@Override
	public boolean hasLore() {
		return lore != null;
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public void setLore(List<String> lines) {
		lore = lines == null || lines.isEmpty() ? null : new ArrayList<String>(lines);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemMetaImpl && Objects.equals(displayName, ((ItemMetaImpl) o).displayName)
				&& Objects.equals(lore, ((ItemMetaImpl) o).lore);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore);
	}

	@Override
	public String toString() {
		return "name=" + displayName + ", lore=" + lore;
	}
}
