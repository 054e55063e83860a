// Stand-in for SkillAPI: player data (mana) and the skills of plugins/SkillAPI/skills.yml ("<name>: {kind: shot|target|passive, damage: <n>}").
package com.sucy.skill;

import com.sucy.skill.api.event.SkillDamageEvent;
import com.sucy.skill.api.player.PlayerData;
import com.sucy.skill.api.skills.PassiveSkill;
import com.sucy.skill.api.skills.Skill;
import com.sucy.skill.api.skills.SkillShot;
import com.sucy.skill.api.skills.TargetSkill;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;

import standin.Server;

public final class SkillAPI {
	private static File loadedFile;
	private static long loadedStamp;
	private static Map<String, Skill> skills = new HashMap<String, Skill>();

	private SkillAPI() {
	}

	public static PlayerData getPlayerData(OfflinePlayer player) {
		return Server.require().skillData(player.getUniqueId());
	}

	/** The skills by name, read again when skills.yml changes. */
	public static synchronized Map<String, Skill> getSkills() {
		File f = new File(Server.require().folder(), "plugins/SkillAPI/skills.yml");
		long stamp = f.exists() ? f.lastModified() ^ f.length() : -1;
		// This stub rereads skills.yml whenever a stamp of the file's modification time XOR its
		// length changes, with -1 when the file is absent; real SkillAPI instead returns the
		// skills it registered at load, without looking at the file.
		if (!f.equals(loadedFile) || stamp != loadedStamp) {
			Map<String, Skill> m = new HashMap<String, Skill>();
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(f);
			for (String name : yml.getKeys(false)) {
				ConfigurationSection c = yml.getConfigurationSection(name);
				if (c == null) {
					continue;
				}
				String kind = String.valueOf(c.getString("kind")).toLowerCase();
				double damage = c.getDouble("damage");
				if (kind.equals("target")) {
					m.put(name, new Target(name, damage));
				} else if (kind.equals("passive")) {
					m.put(name, new Passive(name));
				} else {
					m.put(name, new Shot(name));
				}
			}
			skills = m;
			loadedFile = f;
			loadedStamp = stamp;
		}
		return skills;
	}

	private static final class Shot extends Skill implements SkillShot {
		Shot(String name) {
			super(name);
		}

		@Override
		public boolean cast(LivingEntity user, int level) {
			Server.require().print("SkillAPI: " + user.getName() + " cast " + getName());
			return true;
		}
	}

	private static final class Passive extends Skill implements PassiveSkill {
		Passive(String name) {
			super(name);
		}

		@Override
		public void initialize(LivingEntity user, int level) {
			Server.require().print("SkillAPI: " + user.getName() + " cast " + getName() + " (passive)");
		}
	}

	private static final class Target extends Skill implements TargetSkill {
		private final double damage;

		Target(String name, double damage) {
			super(name);
			this.damage = damage;
		}

		@Override
		public boolean cast(LivingEntity user, LivingEntity target, int level, boolean ally) {
			Server s = Server.require();
			if (target == null) {
				s.print("SkillAPI: " + user.getName() + " cast " + getName() + ": no target");
				return false;
			}
			SkillDamageEvent e = new SkillDamageEvent(user, target, damage);
			s.pluginManager.callEvent(e);
			if (e.isCancelled()) {
				s.print("SkillAPI: " + user.getName() + " cast " + getName() + " on " + target.getName() + ": cancelled");
				return false;
			}
			s.print("SkillAPI: " + user.getName() + " cast " + getName() + " on " + target.getName() + ": " + e.getDamage()
					+ " damage, health " + Math.max(0, target.getHealth() - Math.max(0, e.getDamage())) + "/" + target.getMaxHealth());
			target.damage(e.getDamage());
			return true;
		}
	}
}
