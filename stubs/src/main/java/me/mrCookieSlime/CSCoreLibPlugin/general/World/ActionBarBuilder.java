// Stand-in for CS-CoreLib: ActionBarBuilder; send shows the text as the player's action bar.
package me.mrCookieSlime.CSCoreLibPlugin.general.World;

import org.bukkit.entity.Player;

import standin.PlayerImpl;

public class ActionBarBuilder {
	private final StringBuilder text = new StringBuilder();

	public ActionBarBuilder addText(String s) {
		text.append(s);
		return this;
	}

	public void send(Player player) {
		((PlayerImpl) player).sendActionBar(text.toString());
	}
}
