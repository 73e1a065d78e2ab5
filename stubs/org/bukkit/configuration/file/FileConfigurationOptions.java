// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfigurationOptions: only the copyDefaults switch.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	boolean copyDefaults;

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
