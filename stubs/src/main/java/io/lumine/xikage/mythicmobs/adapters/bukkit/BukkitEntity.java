// Stand-in for MythicMobs 4: BukkitEntity, a Bukkit entity as an AbstractEntity.
package io.lumine.xikage.mythicmobs.adapters.bukkit;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;

import org.bukkit.entity.Entity;

public class BukkitEntity implements AbstractEntity {
	private final Entity entity;

	public BukkitEntity(Entity entity) {
		this.entity = entity;
	}

	@Override
	public Entity getBukkitEntity() {
		return entity;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BukkitEntity && ((BukkitEntity) o).entity == entity;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(entity);
	}
}
