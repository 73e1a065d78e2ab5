// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: the flat keys of a YAML file, read and
// written through SnakeYAML, over defaults; a key that neither holds reads as null, an empty list, false or 0.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfiguration(Map<String, Object> defaults) {
		this.defaults = defaults;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public void load(File file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			values.putAll(new Yaml().<Map<String, Object>>load(reader));
		}
	}

	/** Writes the values set and, while copyDefaults is on, the defaults that they lack. */
	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<>(options.copyDefaults ? defaults : Collections.emptyMap());
		all.putAll(values);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dump(all).getBytes(StandardCharsets.UTF_8));
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		Object value = get(path);
		List<String> list = new ArrayList<>();
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}
}
