// Stand-in for Bukkit's Material: AIR and the materials the plug-in names.
package org.bukkit;

public enum Material {
	AIR, LEVER, SUGAR, IRON_FENCE, FEATHER, RED_MUSHROOM, BONE, STICK, BEDROCK, GOLD_SWORD, SLIME_BALL
}
