// Stand-in for Bukkit's Player: an online player whose messages and sounds the stand-in server prints.
package org.bukkit.entity;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final Set<String> hidden = new LinkedHashSet<>();
	private final PlayerInventory inventory = new PlayerInventory(this);
	private PlayerInventory openInventory;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	private boolean flying;
	private float fallDistance;

	public Player(String name, Set<String> permissions, Location location) {
		super(location);
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only the names given at join count: no operator status and no permission defaults from
		// plugin.yml, unlike Bukkit.
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().log("[" + name + "] " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Only the sound is printed; location, volume and pitch are ignored, where Bukkit plays it
		// with them.
		Bukkit.getServer().log("[" + name + "] sound " + sound);
	}

	/** A text starting with "/" runs that command as this player; anything else goes to all. */
	public void chat(String text) {
		if (text.startsWith("/")) {
			Bukkit.getServer().dispatchCommand(this, text.substring(1));
		} else {
			for (Player player : Bukkit.getOnlinePlayers()) {
				player.sendMessage("<" + name + "> " + text);
			}
		}
	}

	public void setGameMode(GameMode gameMode) {
		// Only the mode changes and flight flags stay as set, whereas a real server resets flight
		// abilities on a mode change.
		this.gameMode = gameMode;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public void setFallDistance(float fallDistance) {
		this.fallDistance = fallDistance;
	}

	public void hidePlayer(Player player) {
		hidden.add(player.getName());
	}

	public void showPlayer(Player player) {
		hidden.remove(player.getName());
	}

	public void openInventory(PlayerInventory inventory) {
		openInventory = inventory;
	}

	/** The lines that the stand-in server's "status" prints. */
	public String status() {
		StringBuilder status = new StringBuilder(name + " gamemode=" + gameMode + " allowFlight=" + allowFlight
				+ " flying=" + flying + " velocity=" + velocity + " at=" + location + " fall=" + fallDistance);
		for (int slot = 0; slot < 40; slot++) {
			ItemStack stack = inventory.getItem(slot);
			if (stack != null) {
				status.append("\n" + name + " slot " + slot + ": " + stack);
			}
		}
		if (!hidden.isEmpty()) {
			status.append("\n" + name + " cannot see: " + String.join(", ", hidden));
		}
		if (openInventory != null) {
			status.append("\n" + name + " has open: " + openInventory.getHolder().getName());
		}
		return status.toString();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Player player && player.name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
