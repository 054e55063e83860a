// Stand-in server (host): a titled inventory; stored stacks are live (changing one changes the slot).
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryImpl implements Inventory {
	private final InventoryType type;
	private final String title;
	private final ItemStack[] slots;
	private final int storage; // addItem fills slots below this

	public InventoryImpl(InventoryType type, int size, String title) {
		this(type, size, title, size);
	}

	protected InventoryImpl(InventoryType type, int size, String title, int storage) {
		this.type = type;
		this.title = title;
		this.slots = new ItemStack[size];
		this.storage = storage;
	}

	static boolean empty(ItemStack it) {
		return it == null || it.getType() == Material.AIR || it.getAmount() <= 0;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public int getSize() {
		return slots.length;
	}

	@Override
	public InventoryType getType() {
		return type;
	}

	@Override
	public ItemStack getItem(int index) {
		if (empty(slots[index])) {
			slots[index] = null;
		}
		return slots[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		slots[index] = empty(item) ? null : item.clone();
	}

	@Override
	public void clear() {
		java.util.Arrays.fill(slots, null);
	}

	@Override
	public ItemStack[] getContents() {
		ItemStack[] out = new ItemStack[slots.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = getItem(i);
		}
		return out;
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int k = 0; k < items.length; k++) {
			ItemStack it = items[k];
			// Null entries are skipped here; Bukkit throws IllegalArgumentException when any item
			// is null.
			if (empty(it)) {
				continue;
			}
			int rest = it.getAmount();
			int max = it.getType().getMaxStackSize();
			for (int i = 0; i < storage && rest > 0; i++) {
				ItemStack c = getItem(i);
				if (c != null && c.isSimilar(it) && c.getAmount() < max) {
					int add = Math.min(rest, max - c.getAmount());
					c.setAmount(c.getAmount() + add);
					rest -= add;
				}
			}
			for (int i = 0; i < storage && rest > 0; i++) {
				if (getItem(i) == null) {
					ItemStack n = it.clone();
					n.setAmount(Math.min(rest, max));
					slots[i] = n;
					rest -= n.getAmount();
				}
			}
			if (rest > 0) {
				ItemStack r = it.clone();
				r.setAmount(rest);
				left.put(k, r);
			}
		}
		return left;
	}

	@Override
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int k = 0; k < items.length; k++) {
			ItemStack it = items[k];
			if (empty(it)) {
				continue;
			}
			int rest = it.getAmount();
			for (int i = 0; i < slots.length && rest > 0; i++) {
				ItemStack c = getItem(i);
				if (c != null && c.isSimilar(it)) {
					int take = Math.min(rest, c.getAmount());
					rest -= take;
					if (take == c.getAmount()) {
						slots[i] = null; // a whole stack leaves its slot as it is
					} else {
						c.setAmount(c.getAmount() - take);
					}
				}
			}
			if (rest > 0) {
				ItemStack r = it.clone();
				r.setAmount(rest);
				left.put(k, r);
			}
		}
		return left;
	}
}
