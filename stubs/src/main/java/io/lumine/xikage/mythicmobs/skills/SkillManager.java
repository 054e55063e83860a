// Stand-in for MythicMobs 4: SkillManager; skills come from plugins/MythicMobs/skills.yml ("<name>: {damage: <n>}").
package io.lumine.xikage.mythicmobs.skills;

import java.io.File;
import java.util.Optional;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.Server;

public class SkillManager {
	public Optional<Skill> getSkill(String name) {
		Server s = Server.current();
		if (s == null || name == null) {
			return Optional.empty();
		}
		// Reads the file each call; MythicMobs uses skills it loaded earlier.
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new File(s.folder(), "plugins/MythicMobs/skills.yml"));
		if (name.contains(".") || !yml.isConfigurationSection(name)) {
			return Optional.empty();
		}
		return Optional.of(new Skill(name, yml.getDouble(name + ".damage")));
	}
}
