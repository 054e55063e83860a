// Stand-in for the Bukkit API: ChatColor, only its stripColor helper is used.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	;

	private static final Pattern CODE = Pattern.compile("(?i)\u00a7[0-9A-FK-ORX]");

	public static String stripColor(String input) {
		return input == null ? null : CODE.matcher(input).replaceAll("");
	}
}
