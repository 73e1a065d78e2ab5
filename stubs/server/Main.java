// Stand-in for a Bukkit server, which is not rebuilt here. It enables the plug-in that plugin.yml names, hands the
// commands that plugin.yml declares, typed on standard input, to onCommand with one player as the sender, prints
// each message sent to that player, and disables the plug-in at the end of input.
// Arguments: the player's name, then the permissions that the player holds.
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Main {

	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(Main.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		System.out.println();
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		Player player = new Player(args[0], Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
			if (commands.containsKey(words[0].toLowerCase())) {
				plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
			} else {
				player.sendMessage("Unknown command");
			}
		}
		plugin.onDisable();
		System.out.println();
	}

	/** The player: holds the permissions it is given, and prints each message it is sent without its colours. */
	public static class Player implements CommandSender {
		private final String name;
		private final List<String> permissions;

		public Player(String name, String... permissions) {
			this.name = name;
			this.permissions = Arrays.asList(permissions);
		}

		public void sendMessage(String message) {
			System.out.println(ChatColor.stripColor(message));
		}

		public boolean hasPermission(String name) {
			return permissions.contains(name);
		}

		public String getName() {
			return name;
		}
	}
}
