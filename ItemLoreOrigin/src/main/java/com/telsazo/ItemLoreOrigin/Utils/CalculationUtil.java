/*
 * Provides two static helpers: one reports whether any line of an item's lore contains a given
 * text, and the other sums a fractional damage reduction from the four armour slots of a defending
 * entity. The armour helper reads the slots from a player's inventory, or from the equipment of a
 * zombie, skeleton or giant. It then applies the same per-material table in both branches, so a
 * change to one table must be mirrored in the other. No state is kept between calls.
 */
package com.telsazo.ItemLoreOrigin.Utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Giant;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CalculationUtil {
    /**
     * Matches substrings rather than whole lines: with lore "Fire", a line "Fire Aspect II"
     * returns true. Items without meta or without lore fall through to false; itemStack itself
     * must not be null, since hasItemMeta is called on it directly.
     */
    public static boolean haslore(ItemStack itemStack, String lore){
        if(itemStack.hasItemMeta() && itemStack.getItemMeta().hasLore()) {
            List<String> lorelist = itemStack.getItemMeta().getLore();
            for (String l: lorelist) {
                if(l.contains(lore)){
                    return true;
                }
            }
        }
        return false;
    }
	/**
	 * Returns the sum of per-piece fractions. A full diamond set gives 0.12 + 0.32 + 0.24 + 0.12 =
	 * 0.80, a full iron set 0.60 and a full leather set 0.28. Any entity outside the two branches
	 * returns 0.
	 */
	public static double getDamageReductionFromArmour(Entity defender) {
		double reduction = 0D;
		ItemStack helmet;
		ItemStack chestplate;
		ItemStack leggings;
		ItemStack boots;
		if (defender instanceof Player) {
			Player player = (Player) defender;

			PlayerInventory inventory = player.getInventory();

			helmet = inventory.getHelmet();
			chestplate = inventory.getChestplate();
			leggings = inventory.getLeggings();
			boots = inventory.getBoots();

			// An empty slot may come back as null, so each piece is checked before its type is
			// read. A material not in the list, such as a block worn in the helmet slot, adds
			// nothing.
			if(helmet != null) {
				if (helmet.getType() == Material.LEATHER_HELMET) {
					reduction += 0.04;
				} else if (helmet.getType() == Material.GOLD_HELMET) {
					reduction += 0.08;
				} else if (helmet.getType() == Material.CHAINMAIL_HELMET) {
					reduction += 0.08;
				} else if (helmet.getType() == Material.IRON_HELMET) {
					reduction += 0.08;
				} else if (helmet.getType() == Material.DIAMOND_HELMET) {
					reduction += 0.12;
				}
			}
			if(chestplate != null) {

				// Within a slot the checks form an else-if chain, so at most one value is added
				// per piece even though several materials share the same fraction.
				if (chestplate.getType() == Material.LEATHER_CHESTPLATE) {
					reduction += 0.12;
				} else if (chestplate.getType() == Material.GOLD_CHESTPLATE) {
					reduction += 0.2;
				} else if (chestplate.getType() == Material.CHAINMAIL_CHESTPLATE) {
					reduction += 0.2;
				} else if (chestplate.getType() == Material.IRON_CHESTPLATE) {
					reduction += 0.24;
				} else if (chestplate.getType() == Material.DIAMOND_CHESTPLATE) {
					reduction += 0.32;
				}
			}
			if(leggings != null) {
				if (leggings.getType() == Material.LEATHER_LEGGINGS) {
					reduction += 0.08;
				} else if (leggings.getType() == Material.GOLD_LEGGINGS) {
					reduction += 0.12;
				} else if (leggings.getType() == Material.CHAINMAIL_LEGGINGS) {
					reduction += 0.16;
				} else if (leggings.getType() == Material.IRON_LEGGINGS) {
					reduction += 0.20;
				} else if (leggings.getType() == Material.DIAMOND_LEGGINGS) {
					reduction += 0.24;
				}
			}
			if(boots != null) {
				if (boots.getType() == Material.LEATHER_BOOTS) {
					reduction += 0.04;
				} else if (boots.getType() == Material.GOLD_BOOTS) {
					reduction += 0.04;
				} else if (boots.getType() == Material.CHAINMAIL_BOOTS) {
					reduction += 0.04;
				} else if (boots.getType() == Material.IRON_BOOTS) {
					reduction += 0.08;
				} else if (boots.getType() == Material.DIAMOND_BOOTS) {
					reduction += 0.12;
				}
			}

		}else if(defender instanceof Zombie || defender instanceof Skeleton || defender instanceof Giant) {
			helmet = ((LivingEntity)defender).getEquipment().getHelmet();
			// 获取盔甲
			chestplate = ((LivingEntity)defender).getEquipment().getChestplate();
			leggings = ((LivingEntity)defender).getEquipment().getLeggings();
			boots = ((LivingEntity)defender).getEquipment().getBoots();
			// These values must stay identical to the player branch above, so that a given armour
			// set reduces damage equally for players and for these mobs.
			if(helmet != null) {
				if (helmet.getType() == Material.LEATHER_HELMET) {
					reduction += 0.04;
				} else if (helmet.getType() == Material.GOLD_HELMET) {
					reduction += 0.08;
				} else if (helmet.getType() == Material.CHAINMAIL_HELMET) {
					reduction += 0.08;
				} else if (helmet.getType() == Material.IRON_HELMET) {
					reduction += 0.08;
				} else if (helmet.getType() == Material.DIAMOND_HELMET) {
					reduction += 0.12;
				}
			}
			if(chestplate != null) {

				if (chestplate.getType() == Material.LEATHER_CHESTPLATE) {
					reduction += 0.12;
				} else if (chestplate.getType() == Material.GOLD_CHESTPLATE) {
					reduction += 0.2;
				} else if (chestplate.getType() == Material.CHAINMAIL_CHESTPLATE) {
					reduction += 0.2;
				} else if (chestplate.getType() == Material.IRON_CHESTPLATE) {
					reduction += 0.24;
				} else if (chestplate.getType() == Material.DIAMOND_CHESTPLATE) {
					reduction += 0.32;
				}
			}
			if(leggings != null) {
				if (leggings.getType() == Material.LEATHER_LEGGINGS) {
					reduction += 0.08;
				} else if (leggings.getType() == Material.GOLD_LEGGINGS) {
					reduction += 0.12;
				} else if (leggings.getType() == Material.CHAINMAIL_LEGGINGS) {
					reduction += 0.16;
				} else if (leggings.getType() == Material.IRON_LEGGINGS) {
					reduction += 0.20;
				} else if (leggings.getType() == Material.DIAMOND_LEGGINGS) {
					reduction += 0.24;
				}
			}
			if(boots != null) {
				if (boots.getType() == Material.LEATHER_BOOTS) {
					reduction += 0.04;
				} else if (boots.getType() == Material.GOLD_BOOTS) {
					reduction += 0.04;
				} else if (boots.getType() == Material.CHAINMAIL_BOOTS) {
					reduction += 0.04;
				} else if (boots.getType() == Material.IRON_BOOTS) {
					reduction += 0.08;
				} else if (boots.getType() == Material.DIAMOND_BOOTS) {
					reduction += 0.12;
				}
			}
		}
		// With the current tables the result always lies between 0 and 0.80, because each slot
		// adds at most its diamond value. A caller can therefore scale damage by (1 - reduction)
		// without it becoming negative.
		return reduction;
	}
}
