// Stand-in for Bukkit's ChatColor: the colours the plug-in names, written as chat colour codes.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GREEN('a'), DARK_GREEN('2'), RED('c'), GRAY('7');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
