/*
 * Plugin entry point that registers SkillCommand as the handler for the mmskill command during
 * init, while reload does nothing.
 */
package me.misalia.commandskill;

import cn.Misalia.Library.BasePlugin;
import cn.Misalia.Library.Utils.Commands.CommandCore;

import me.misalia.commandskill.commands.SkillCommand;

public class Main extends BasePlugin {
    @Override
    protected void init() {
        CommandCore.registerCommand("mmskill", new SkillCommand(), this);
    }

    @Override
    public void reload() {
        
    }
}
