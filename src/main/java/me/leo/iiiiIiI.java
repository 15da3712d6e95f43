package me.leo;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * The "enter" half of the quick lever, run 5 ticks after the click: hides the admin again from
 * every online player without ladmin.admin and puts the admin back in CREATIVE.
 */
final class iiiiIiI implements Runnable {
	private final Player player;

	iiiiIiI(Player player) {
		this.player = player;
	}

	@Override
	public void run() {
		for (Player players : Bukkit.getOnlinePlayers()) {
			if (!players.hasPermission("ladmin.admin")) {
				players.hidePlayer(player);
			}
		}
		player.setGameMode(GameMode.CREATIVE);
	}
}
