/*
 * Stores one teleport location in the plug-in config and lets players set, visit or clear it
 * through commands. onEnable records the instance, registers the listeners, wires the "admin"
 * command to AdminMode and writes the default config when no config.yml exists. onCommand checks
 * the command name against setvip, vip and delvip in turn. setvip writes the sender's coordinates,
 * world, pitch and yaw. vip reads them back into a Location. delvip overwrites x, y and z with
 * "-", which vip checks before teleporting. Player messages come from config keys, with '&' turned
 * into '§' colour codes.
 */
package me.leo;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.MemorySection;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/** The enabled plug-in, which AdminMode hands to the scheduler. */
	public static Main instance;

	public void onEnable() {

		instance = this;
		Server server = this.getServer();

		PluginManager pm = server.getPluginManager();

		pm.registerEvents(this, this);
		AdminMode adminMode = new AdminMode();
		pm.registerEvents(adminMode, this);
		// In Bukkit, getCommand returns null for a command that is not declared in the plug-in
		// descriptor, so "admin" has to be declared there.
		getCommand("admin").setExecutor(adminMode);
		File f = new File(this.getDataFolder(), "config.yml");
		// Defaults are copied only when the file is missing, so an existing config.yml keeps its
		// edited values.
		if (!f.exists()) {
			getConfig().options().copyDefaults(true);
			saveConfig();
		}

	}

    public String lobbytext = ChatColor.AQUA + "[" + ChatColor.GREEN + "Lobby's" + ChatColor.AQUA + "]" + ChatColor.DARK_GREEN;
    private MemorySection config;



		/**
		 * Each command block is checked on its own, and every path returns true except the delvip
		 * permission denial.
		 */
		public boolean onCommand(CommandSender sender, Command cmd, String
				commandLabel, String[] args) {

			if (cmd.getName().equalsIgnoreCase("setvip")
					&& (sender instanceof Player)) {

                Player p = (Player) sender;

                if (!sender.hasPermission("mundovip.setvip")) {

                    // A denied sender hears a sound and gets each line of the "SemPermissao" list.
                    // The next check fails for the same sender, so nothing is saved.
                    p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
                    for (String s : getPlugin(Main.class).getConfig().getStringList("SemPermissao")) {
                        p.sendMessage(s.replace("&", "§"));
                    }

                }

                    if (sender.hasPermission("mundovip.setvip")) {

                        // The values are saved under flat top-level keys, and the world is saved
                        // by name, so vip must look the world up again.
                        this.getConfig().set("x", p.getLocation().getX());
                        this.getConfig().set("y", p.getLocation().getY());
                        this.getConfig().set("z", p.getLocation().getZ());
                        this.getConfig().set("pitch", p.getLocation().getPitch());
                        this.getConfig().set("yaw", p.getLocation().getYaw());
                        this.getConfig().set("world", p.getLocation().getWorld().getName());
                        this.saveConfig();



                        sender.sendMessage(this.getConfig().getString("VIP_Setado").replace("&", "§"));


                        }

				}

			// Only players can run /vip, because it teleports the sender.
			if (cmd.getName().equalsIgnoreCase("vip")
					&& (sender instanceof Player)) {

                    if (!sender.hasPermission("mundovip.ir")) {

                            Player p = (Player) sender;
                            p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
                            for (String s : getPlugin(Main.class).getConfig().getStringList("ApenasVIP")) {
                                p.sendMessage(s.replace("&", "§"));
                           }

                    }

                        if (sender.hasPermission("mundovip.ir")) {

                            // "-" marks a location removed with /delvip
                            if (!"-".equals(this.getConfig().getString("x"))) {

                            // The world is found by its saved name, and the coordinates are read
                            // back as doubles.
                            World w = Bukkit.getServer().getWorld(getConfig().getString("world"));
                            double x = this.getConfig().getDouble("x");
                            double y = this.getConfig().getDouble("y");
                            double z = this.getConfig().getDouble("z");
                            Location lobby = new Location(w, x, y, z);
                            // Pitch and yaw are cast back to float because Location holds them as
                            // floats.
                            lobby.setPitch((float) this.getConfig().getDouble("pitch"));
                            lobby.setYaw((float) this.getConfig().getDouble("yaw"));

                            Player p = (Player) sender;
                            p.teleport(lobby);
                            // Resetting the fall distance after the teleport clears any fall
                            // already built up, so landing at the spot deals no fall damage from
                            // before the jump.
                            p.setAllowFlight(true);
                            p.setFallDistance(0f);
                            p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
                            for (String s : getPlugin(Main.class).getConfig().getStringList("VIP")) {
                                p.sendMessage(s.replace("&", "§"));
                            }
                        }
                        else {

                            Player p = (Player) sender;
                            p.sendMessage(this.getConfig().getString("VIPNaoDefinido").replace("&", "§"));
                        }
                    }
			}

			if (cmd.getName().equalsIgnoreCase("delvip")) {

                if (!sender.hasPermission("mundovip.remover")) {

                        // Each line of the "else" list is sent, and returning false makes Bukkit
                        // also show the command's usage text.
                        for(String s : getPlugin(Main.class).getConfig().getStringList("else")) {
                            Player p = (Player) sender;
                            p.sendMessage(s.replace("&", "§"));


                        }
                        return false;

                    }

                // Only x, y and z are cleared, while world, pitch and yaw stay in the config. This
                // is enough because vip tests only x.
                this.getConfig().set("x", "-");
                this.getConfig().set("y", "-");
                this.getConfig().set("z", "-");



                sender.sendMessage(this.getConfig().getString("VIPRemovida").replace("&", "§"));

                this.saveConfig();



            }

			return true;

		}





}
