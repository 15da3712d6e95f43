/*
 * Toggles an admin mode for players with the ladmin.admin permission through the "admin" command,
 * and reacts to Bukkit events for players in that mode. Entering adds the player to a shared
 * static list, saves inventory and armor in static maps, clears the inventory, switches to
 * creative flight and puts named tool items in fixed hotbar slots. Leaving restores the saved
 * items. Most listeners first check list membership. The interaction listeners then match the held
 * item's material and green display name before acting on the right-clicked player. Join handlers
 * hide listed players from joiners without the permission, and drop handlers keep tool materials
 * in the inventory.
 */
package me.leo;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public final class AdminMode implements CommandExecutor, Listener
{
	/**
	 * Players currently in admin mode; shared by the command and every listener, and membership
	 * here decides whether an event is handled at all.
	 */
	private static ArrayList<Player> adminPlayers = new ArrayList<>();
	private static ArrayList<Player> hiddenPlayers = new ArrayList<>();
	/**
	 * Keyed by the Player object and filled when entering admin mode. Leaving takes the entry back out,
	 * so entry must always come before exit for the same player.
	 */
	private static HashMap<Player, ItemStack[]> savedContents = new HashMap<>();
	/**
	 * Armor saved on entry under the same Player key as savedContents, and removed together with
	 * it on exit.
	 */
	private static HashMap<Player, ItemStack[]> savedArmor = new HashMap<>();
	private static String unusedText;

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Console and other non-player senders return true, so Bukkit prints no usage message and
		// nothing happens.
		if (!(sender instanceof Player)) {
			return true;
		}
		Player player = (Player) sender;
		if (player.hasPermission("ladmin.admin")) {
			// Only the "admin" label does anything; any other label routed here falls through to
			// return true.
			if (label.equalsIgnoreCase("admin")) {
				// A player not yet listed is switched into admin mode; a listed player is switched
				// out, so the same command toggles.
				if (!AdminMode.adminPlayers.contains(player)) {
					ItemStack Lever = new ItemStack(Material.LEVER);
					ItemMeta LeverMeta = Lever.getItemMeta();
					LeverMeta.setDisplayName(ChatColor.GREEN + "Sair/Entrar Admin Rapido");
					Lever.setItemMeta(LeverMeta);
					ItemStack Sugar = new ItemStack(Material.SUGAR);
					ItemMeta SugarMeta = Sugar.getItemMeta();
					SugarMeta.setDisplayName(ChatColor.GREEN + "Abrir Inventario");
					Sugar.setItemMeta(SugarMeta);
					ItemStack iron_fence = new ItemStack(Material.IRON_FENCE);
					ItemMeta iron_fenceMeta = iron_fence.getItemMeta();
					iron_fenceMeta.setDisplayName(ChatColor.GREEN + "Prenda o Player");
					iron_fence.setItemMeta(iron_fenceMeta);
					ItemStack Feather = new ItemStack(Material.FEATHER);
					ItemMeta FeatherMeta = Feather.getItemMeta();
					FeatherMeta.setDisplayName(ChatColor.GREEN + "Testar NoFall");
					Feather.setItemMeta(FeatherMeta);
					ItemStack mushroom = new ItemStack(Material.RED_MUSHROOM);
					ItemMeta mushroomMeta = mushroom.getItemMeta();
					mushroomMeta.setDisplayName(ChatColor.GREEN + "Teste De Auto-Soup!");
					mushroom.setItemMeta(mushroomMeta);
					ItemStack bone = new ItemStack(Material.BONE);
					ItemMeta boneMeta = bone.getItemMeta();
					boneMeta.setDisplayName(ChatColor.GREEN + "Testar Macro!");
					bone.setItemMeta(boneMeta);
					ItemStack stick = new ItemStack(Material.STICK);
					ItemMeta stickMeta = stick.getItemMeta();
					stickMeta.setDisplayName(ChatColor.GREEN + "Testar Anti-KnockBack!");
					stick.setItemMeta(stickMeta);
					// The enchant is added after the first setItemMeta, so it is the second call
					// that puts knockback 10 on the stick; the true argument lets level 10 go past
					// the normal maximum.
					stickMeta.addEnchant(Enchantment.KNOCKBACK, 10, true);
					stick.setItemMeta(stickMeta);
					AdminMode.adminPlayers.add(player);
					// Saved before clear() below so the items can be given back on exit.
					AdminMode.savedContents.put(player, player.getInventory().getContents());
					AdminMode.savedArmor.put(player, player.getInventory().getArmorContents());
					player.getInventory().clear();
					player.setGameMode(GameMode.CREATIVE);
					// Sets an upward velocity of 0.5 on Y before flight is turned on.
					player.setVelocity(new Vector(0.0D, 0.5D, 0.0D));
					player.setAllowFlight(true);
					// Bukkit.broadcast with a permission reaches only holders of ladmin.admin, so
					// only admins see this notice.
					Bukkit.broadcast("§c" + player.getName() + " §7Entrou No Modo Admin", "ladmin.admin");
					// Hotbar layout: lever 0, fence 1, feather 3, sugar 4, stick 5, mushroom 7,
					// bone 8; slots 2 and 6 stay empty.
					player.getInventory().setItem(0, Lever);
					player.getInventory().setItem(1, iron_fence);
					player.getInventory().setItem(3, Feather);
					player.getInventory().setItem(4, Sugar);
					player.getInventory().setItem(5, stick);
					player.getInventory().setItem(7, mushroom);
					player.getInventory().setItem(8, bone);
					player.setFlying(true);
					player.sendMessage("§cVocê entrou no modo admin");
					// Every online player without ladmin.admin has the new admin hidden from them.
					for (Player players : Bukkit.getOnlinePlayers()) {

						if (hiddenPlayers.contains(players)) {
							players.hidePlayer(player);
						}
						if (!players.hasPermission("ladmin.admin")) {
							if (hiddenPlayers.contains(players)) {
								players.hidePlayer(player);
							}
							players.hidePlayer(player);
						}
					}
				} else {
					AdminMode.adminPlayers.remove(player);
					// Cleared first so the tool items don't stay behind, then both saved arrays
					// are taken out of the maps and put back.
					player.getInventory().clear();
					player.getInventory().setContents(AdminMode.savedContents.remove(player));
					player.getInventory().setArmorContents(AdminMode.savedArmor.remove(player));
					Bukkit.broadcast("§c" + player.getName() + " §7Saiu No Modo Admin", "ladmin.admin");
					// Exit always sets SURVIVAL, whatever game mode the player had before
					// entering.
					player.setGameMode(GameMode.SURVIVAL);
					player.setAllowFlight(false);
					player.setFlying(false);
					player.sendMessage("§cVocê saiu no modo admin");
					// Showing the player to everyone reverses the hiding done on entry.
					for (Player players : Bukkit.getOnlinePlayers()) {
						players.showPlayer(player);
					}
				}
			}
		}
		// True on every path, including a sender without the permission, who gets no message.
		return true;
	}
	/**
	 * Sums stack amounts of one material over the inventory contents, skipping empty slots; stacks
	 * of 64 and 10 give 74, and no match gives 0.
	 */
	private static int countItems(Player player, Material material) {
		int count = 0;
		for (ItemStack stack : player.getInventory().getContents()) {
			if (stack != null && stack.getType() == material && stack.getAmount() > 0) {
				count += stack.getAmount();
			}
		}
		return count;
	}

	/**
	 * For each online player in admin mode, the joiner keeps seeing them only if the joiner holds
	 * ladmin.admin; otherwise they are hidden from the joiner.
	 */
	@EventHandler
	private static void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		for (Player online : Bukkit.getOnlinePlayers()) {
			if (adminPlayers.contains(online)) {
				if (player.hasPermission("ladmin.admin")) {
					player.showPlayer(online);
				} else {
					player.hidePlayer(online);
				}
			}
		}
	}

	/**
	 * Runs the same visibility check at login, which Bukkit fires before the join event.
	 */
	@EventHandler
	private static void onPlayerLogin(PlayerLoginEvent event) {
		Player player = event.getPlayer();
		for (Player online : Bukkit.getOnlinePlayers()) {
			if (adminPlayers.contains(online)) {
				if (player.hasPermission("ladmin.admin")) {
					player.showPlayer(online);
				} else {
					player.hidePlayer(online);
				}
			}
		}
	}

	/**
	 * Keeps ground items out of the admin's inventory, which is overwritten by the saved contents
	 * on exit.
	 */
	@EventHandler
	private static void onPlayerPickup(PlayerPickupItemEvent event) {
		Player player = event.getPlayer();
		if (adminPlayers.contains(player)) {
			event.setCancelled(true);
		}
	}

	/**
	 * Matches any lever by material only, not by name. For a listed admin with the permission,
	 * makes them visible to all online players and switches to survival with flight kept on. Then
	 * iiiiIiI is scheduled on the main thread 5 ticks later. The player stays in the admin list.
	 */
	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		if (e.getMaterial() == Material.LEVER) {
			if (adminPlayers.contains(player)) {
				if (player.hasPermission("ladmin.admin")) {
					for (Player players : Bukkit.getOnlinePlayers()) {
						players.showPlayer(player);
						player.setGameMode(GameMode.SURVIVAL);
						player.setAllowFlight(true);
						player.setFlying(true);
					}
					Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new iiiiIiI(player), 5L);
				}
			}
		}
	}
	/**
	 * The named red mushroom on a right-clicked player makes the admin chat "/autosoup <name>",
	 * which the server runs as a command. The name test ignores case but includes the green color
	 * prefix.
	 */
	@EventHandler
	private static void onInteractAutoSoup(PlayerInteractEntityEvent event) {
		if (!(event.getRightClicked() instanceof Player)) {
			return;
		}
		Player player = event.getPlayer();
		Player clicked = (Player) event.getRightClicked();
		if (adminPlayers.contains(player)) {
			if (player.getItemInHand().getType() == Material.RED_MUSHROOM) {
				if ((ChatColor.GREEN + "Teste De Auto-Soup!").equalsIgnoreCase(player.getItemInHand().getItemMeta().getDisplayName())) {
					player.chat("/autosoup " + clicked.getName());
				}
			}
		}
	}

	/**
	 * Builds six bedrock blocks above the clicked player and teleports them inside. For a player
	 * at y=64: floor at 74, four side walls at 75, ceiling at 77, and the player is moved to y=75,
	 * 0.05 toward negative Z.
	 */
	@EventHandler
	private static void onInteractArena(PlayerInteractEntityEvent event) {
		if (!(event.getRightClicked() instanceof Player)) {
			return;
		}
		Player player = event.getPlayer();
		Player clicked = (Player) event.getRightClicked();
		if (adminPlayers.contains(player)) {
			if (player.getItemInHand().getType() == Material.IRON_FENCE) {
				if ((ChatColor.GREEN + "Prenda o Player").equalsIgnoreCase(player.getItemInHand().getItemMeta().getDisplayName())) {
					if (clicked != null) {
						clicked.getLocation().add(0, 13, 0).getBlock().setType(Material.BEDROCK);
						clicked.getLocation().add(0, 11, +1).getBlock().setType(Material.BEDROCK);
						clicked.getLocation().add(+1, 11, 0).getBlock().setType(Material.BEDROCK);
						clicked.getLocation().add(0, 11, -1).getBlock().setType(Material.BEDROCK);
						clicked.getLocation().add(-1, 11, 0).getBlock().setType(Material.BEDROCK);
						clicked.getLocation().add(0, 10, 0).getBlock().setType(Material.BEDROCK);
						clicked.teleport(clicked.getLocation().add(0.0D, 11.0D, -0.05D));
						// The explosion sound is played to the clicked player at the admin's
						// location, with volume and pitch 5.
						clicked.playSound(player.getLocation(), Sound.EXPLODE, 5.0F, 5.0F);
						player.sendMessage("§aArena criada com §c" + clicked.getName());
					}
				}
			}
		}
	}

	/**
	 * The named sugar opens the clicked player's inventory in the admin's view and names them in a
	 * gray and aqua message.
	 */
	@EventHandler
	private static void onInteractOpenInventory(PlayerInteractEntityEvent event) {
		if (!(event.getRightClicked() instanceof Player)) {
			return;
		}
		Player player = event.getPlayer();
		Player clicked = (Player) event.getRightClicked();
		if (adminPlayers.contains(player)) {
			if (player.getItemInHand().getType() == Material.SUGAR) {
				if ((ChatColor.GREEN + "Abrir Inventario").equalsIgnoreCase(player.getItemInHand().getItemMeta().getDisplayName())) {
					player.openInventory(clicked.getInventory());
					player.sendMessage(ChatColor.GRAY + "Você abriu o inventario de "
							+ ChatColor.AQUA + clicked.getName());
				}
			}
		}
	}
	/**
	 * The named bone makes the admin chat "/macrotest <name>", run as a command like the auto-soup
	 * tool.
	 */
	@EventHandler
	private static void onInteractMacro(PlayerInteractEntityEvent event) {
		if (!(event.getRightClicked() instanceof Player)) {
			return;
		}
		Player player = event.getPlayer();
		Player clicked = (Player) event.getRightClicked();
		if (adminPlayers.contains(player)) {
			if (player.getItemInHand().getType() == Material.BONE) {
				if ((ChatColor.GREEN + "Testar Macro!").equalsIgnoreCase(player.getItemInHand().getItemMeta().getDisplayName())) {
					player.chat("/macrotest " + clicked.getName());
				}
			}
		}
	}

	/**
	 * The named feather sets the clicked player's velocity to 1 straight up, so they are launched
	 * and fall back.
	 */
	@EventHandler
	private static void onInteractNoFall(PlayerInteractEntityEvent event) {
		if (!(event.getRightClicked() instanceof Player)) {
			return;
		}
		Player player = event.getPlayer();
		Player clicked = (Player) event.getRightClicked();
		if (adminPlayers.contains(player)) {
			if (player.getItemInHand().getType() == Material.FEATHER) {
				if ((ChatColor.GREEN + "Testar NoFall").equalsIgnoreCase(player.getItemInHand().getItemMeta().getDisplayName())) {
					clicked.setVelocity(new Vector(0, 1, 0));
				}
			}
		}
	}

	/**
	 * Hides every player in admin mode from a joiner without ladmin.admin.
	 */
	@EventHandler
	private static void onJoinHideAdmins(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		for (Player players : Bukkit.getServer().getOnlinePlayers()) {
			if (adminPlayers.contains(players) && !player.hasPermission("ladmin.admin")) {
				player.hidePlayer(players);
			}
		}
	}

	/**
	 * A player who joins while still listed, for example after leaving in admin mode, is shown the
	 * online players and taken off the list, getting back what was saved on entering.
	 */
	@EventHandler
	private static void onJoinLeaveAdmin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		for (Player players : Bukkit.getServer().getOnlinePlayers()) {
			// The membership test sits inside the loop, so a listed joiner is shown each online
			// player in turn.
			if (adminPlayers.contains(player)) {
				player.showPlayer(players);
			}
		}
		// remove returns true only for a listed player, so the restore runs once and finds the
		// arrays stored on entry.
		if (adminPlayers.remove(player)) {
			player.getInventory().setContents(savedContents.remove(player));
			player.getInventory().setArmorContents(savedArmor.remove(player));
			player.setGameMode(GameMode.SURVIVAL);
			player.setAllowFlight(false);
			player.setFlying(false);
		}
	}

	/**
	 * Each drop handler below cancels dropping one material by type alone, so any lever, not only
	 * the named tool, is kept while in admin mode.
	 */
	@EventHandler
	private static void onDropLever(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		if (adminPlayers.contains(player)) {
			if (event.getItemDrop().getItemStack().getType() == Material.LEVER) {
				player.sendMessage(ChatColor.RED + "Você nao Pode Dropar Este Item");
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	private static void onDropFeather(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		if (adminPlayers.contains(player)) {
			if (event.getItemDrop().getItemStack().getType() == Material.FEATHER) {
				player.sendMessage(ChatColor.RED + "Você nao Pode Dropar Este Item");
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	private static void onDropIronFence(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		if (adminPlayers.contains(player)) {
			if (event.getItemDrop().getItemStack().getType() == Material.IRON_FENCE) {
				player.sendMessage(ChatColor.RED + "Você nao Pode Dropar Este Item");
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	private static void onDropGoldSword(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		if (adminPlayers.contains(player)) {
			if (event.getItemDrop().getItemStack().getType() == Material.GOLD_SWORD) {
				player.sendMessage(ChatColor.RED + "Você nao Pode Dropar Este Item");
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	private static void onDropStick(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		if (adminPlayers.contains(player)) {
			if (event.getItemDrop().getItemStack().getType() == Material.STICK) {
				player.sendMessage(ChatColor.RED + "Você nao Pode Dropar Este Item");
				event.setCancelled(true);
			}
		}
	}
	@EventHandler
	private static void onDropBone(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		if (adminPlayers.contains(player)) {
			if (event.getItemDrop().getItemStack().getType() == Material.BONE) {
				player.sendMessage(ChatColor.RED + "Você nao Pode Dropar Este Item");
				event.setCancelled(true);
			}
		}
	}
	@EventHandler
	private static void onDropSlimeBall(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		if (adminPlayers.contains(player)) {
			if (event.getItemDrop().getItemStack().getType() == Material.SLIME_BALL) {
				player.sendMessage(ChatColor.RED + "Você nao Pode Dropar Este Item");
				event.setCancelled(true);
			}
		}
	}
	@EventHandler
	private static void onDropRedMushroom(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		if (adminPlayers.contains(player)) {
			if (event.getItemDrop().getItemStack().getType() == Material.RED_MUSHROOM) {
				player.sendMessage(ChatColor.RED + "Você nao Pode Dropar Este Item");
				event.setCancelled(true);
			}
		}
	}
	/**
	 * Same pattern for sugar: the admin gets the red notice and the drop is cancelled.
	 */
	@EventHandler
	private static void onDropSugar(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		if (adminPlayers.contains(player)) {
			if (event.getItemDrop().getItemStack().getType() == Material.SUGAR) {
				player.sendMessage(ChatColor.RED + "Você nao Pode Dropar Este Item");
				event.setCancelled(true);
			}
		}
	}
}
