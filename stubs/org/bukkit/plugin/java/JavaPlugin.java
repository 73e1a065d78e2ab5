// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: a plug-in's base class. Its config.yml lies in the data
// folder plugins/<name in plugin.yml>/, over the config.yml in the plug-in's jar as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final File configFile = new File(new File("plugins", (String) resource("plugin.yml").get("name")), "config.yml");
	private FileConfiguration config;

	private Map<String, Object> resource(String name) {
		return new Yaml().load(getClass().getClassLoader().getResourceAsStream(name));
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration(resource("config.yml"));
		try {
			if (configFile.exists()) {
				config.load(configFile);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			// A failed save throws UncheckedIOException in this stub; Bukkit's JavaPlugin logs the
			// error instead.
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
