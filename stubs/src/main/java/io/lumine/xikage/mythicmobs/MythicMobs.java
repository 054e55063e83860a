// Stand-in for MythicMobs 4: the plug-in's entry point; inst() is never null.
package io.lumine.xikage.mythicmobs;

import io.lumine.xikage.mythicmobs.api.bukkit.BukkitAPIHelper;
import io.lumine.xikage.mythicmobs.skills.SkillManager;

public class MythicMobs {
	private static final MythicMobs INSTANCE = new MythicMobs();
	private final BukkitAPIHelper apiHelper = new BukkitAPIHelper();
	private final SkillManager skillManager = new SkillManager();

	public static MythicMobs inst() {
		return INSTANCE;
	}

	public BukkitAPIHelper getAPIHelper() {
		return apiHelper;
	}

	public SkillManager getSkillManager() {
		return skillManager;
	}
}
