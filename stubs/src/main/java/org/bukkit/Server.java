// Stand-in for Bukkit's Server and for a Minecraft server: it loads the plug-in from plugin.yml as a server
// does, and each console line read from standard input plays a player (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> online = new LinkedHashMap<>();
	/** Every player who joined: one who joins again comes back with what they had, as a server's player data keeps it. */
	private final Map<String, Player> known = new HashMap<>();
	/** The server console, which holds every permission. */
	private final CommandSender consoleSender = new CommandSender() {
		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			log(message);
		}

		public String getName() {
			return "CONSOLE";
		}
	};
	private final Map<String, Command> commands = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	/** Starts a server in the folder: reads plugin.yml, creates its main class, registers its commands, enables it. */
	public Server(File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.setServer(this);
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		// Only command names are registered; aliases, usage and permission entries in plugin.yml
		// are ignored, where Bukkit honours them.
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new Command((String) name, plugin));
		}
		log("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.console(line);
		}
	}

	public void log(String line) {
		out.println(line);
	}

	public Player[] getOnlinePlayers() {
		return online.values().toArray(new Player[0]);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	/** Runs a command line typed by the player or the console, without its "/". */
	public void dispatchCommand(CommandSender sender, String line) {
		// Every dispatch, console ones included, is logged as issued by the sender; on Bukkit that
		// line is written when a player types a command, not by dispatchCommand.
		log(sender.getName() + " issued server command: /" + line);
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			// The executor's result is ignored, where Bukkit sends the command's usage when it
			// returns false.
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** Plays one console line; blank lines and "#" lines are skipped. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty() || words[0].startsWith("#")) {
			return;
		}
		try {
			Player player = words[0].equals("join") || words.length < 2 ? null : online.get(words[1]);
			switch (words[0]) {
				case "join" -> {
					player = known.computeIfAbsent(words[1], name -> new Player(name,
							new HashSet<>(Arrays.asList(words).subList(2, words.length)), new Location(world, 0.5, 64, 0.5)));
					pluginManager.callEvent(new PlayerLoginEvent(player));
					online.put(player.getName(), player);
					pluginManager.callEvent(new PlayerJoinEvent(player));
				}
				// Quitting fires no PlayerQuitEvent, unlike a Bukkit server, and keeps the player
				// in known, so a later join returns the same object.
				case "quit" -> online.remove(words[1]);
				case "console" -> dispatchCommand(consoleSender, line.trim().split("\\s+", 2)[1]);
				case "give" -> {
					ItemStack stack = new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
					player.getInventory().setItem(words.length > 4 ? Integer.parseInt(words[4]) : player.getInventory().firstEmpty(), stack);
				}
				case "hold" -> player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
				case "move" -> player.teleport(location(words, 2));
				case "say" -> player.chat(line.trim().split("\\s+", 3)[2]);
				case "click" -> pluginManager.callEvent(new PlayerInteractEvent(player));
				case "rightclick" -> pluginManager.callEvent(new PlayerInteractEntityEvent(player, online.get(words[2])));
				case "drop" -> {
					PlayerDropItemEvent event = new PlayerDropItemEvent(player, new Item(player.getItemInHand()));
					pluginManager.callEvent(event);
					if (!event.isCancelled()) {
						// The whole held stack is removed, where the drop key on a real server
						// throws one item.
						player.getInventory().setItemInHand(null);
					}
				}
				case "pickup" -> {
					PlayerPickupItemEvent event = new PlayerPickupItemEvent(player);
					pluginManager.callEvent(event);
					if (!event.isCancelled()) {
						player.getInventory().setItem(player.getInventory().firstEmpty(), new ItemStack(Material.valueOf(words[2])));
					}
				}
				case "tick" -> {
					for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
						scheduler.tick();
					}
				}
				case "status" -> log(player.status());
				case "block" -> log(String.valueOf(location(words, 1).getBlock().getType()));
				default -> log("Unknown console command: " + words[0]);
			}
		} catch (RuntimeException e) {
			log("Could not run \"" + line.trim() + "\": " + e);
		}
	}

	private Location location(String[] words, int from) {
		return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
	}
}
