// Stand-in for Bukkit's PlayerInventory: 36 slots (0-8 the hotbar), 4 armour slots (36-39 as one index) and the held slot.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory {
	private final Player holder;
	private final ItemStack[] slots = new ItemStack[40];
	private int heldSlot;

	public PlayerInventory(Player holder) {
		this.holder = holder;
	}

	public Player getHolder() {
		return holder;
	}

	public ItemStack[] getContents() {
		return Arrays.copyOfRange(slots, 0, 36);
	}

	public ItemStack[] getArmorContents() {
		return Arrays.copyOfRange(slots, 36, 40);
	}

	public void setContents(ItemStack[] contents) {
		System.arraycopy(contents, 0, slots, 0, 36);
	}

	public void setArmorContents(ItemStack[] armor) {
		System.arraycopy(armor, 0, slots, 36, 4);
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack stack) {
		slots[slot] = stack;
	}

	public int firstEmpty() {
		return Arrays.asList(slots).subList(0, 36).indexOf(null);
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	/** The stack in the held hotbar slot, or a stack of AIR when that slot is empty. */
	public ItemStack getItemInHand() {
		return slots[heldSlot] == null ? new ItemStack(Material.AIR) : slots[heldSlot];
	}

	public void setItemInHand(ItemStack stack) {
		slots[heldSlot] = stack;
	}

	public void clear() {
		Arrays.fill(slots, null);
	}
}
