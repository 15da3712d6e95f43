// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound {
	EXPLODE, VILLAGER_NO, LEVEL_UP
}
