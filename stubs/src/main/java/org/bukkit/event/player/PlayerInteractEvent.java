// Stand-in for Bukkit's PlayerInteractEvent: a click with the item in hand.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {
	public PlayerInteractEvent(Player player) {
		super(player);
	}

	public Material getMaterial() {
		return getPlayer().getItemInHand().getType();
	}
}
