// Stand-in for Bukkit's ItemMeta: a display name and enchantments.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	private String displayName;
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	public ItemMeta() {
	}

	public ItemMeta(ItemMeta meta) {
		displayName = meta.displayName;
		enchants.putAll(meta.enchants);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/** Stores any level: the stand-in has no level limits to ignore. */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelLimit) {
		enchants.put(enchantment, level);
		return true;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(displayName == null ? "" : " " + displayName);
		enchants.forEach((enchantment, level) -> text.append(" " + enchantment + "=" + level));
		return text.toString();
	}
}
