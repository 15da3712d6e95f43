// Stand-in for Bukkit's Entity: a location and a velocity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Entity {
	protected Location location;
	protected Vector velocity = new Vector(0, 0, 0);

	public Entity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location.clone();
	}

	/**
	 * Always succeeds and fires no teleport event, unlike Bukkit.
	 */
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}
}
