// Stand-in for MythicMobs 4: AbstractEntity.
package io.lumine.xikage.mythicmobs.adapters;

import org.bukkit.entity.Entity;

public interface AbstractEntity {
	Entity getBukkitEntity();
}
