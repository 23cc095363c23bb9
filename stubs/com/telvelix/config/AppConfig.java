// Stand-in for the host program's AppConfig: settings kept in ~/.telvelix/app.properties, so what
// is put there is still there after a restart.
package com.telvelix.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Properties;

public class AppConfig {

	private static File file() {
		return new File(System.getProperty("user.home"), ".telvelix/app.properties");
	}

	private static Properties load() {
		Properties properties = new Properties();
		if (file().exists()) {
			try (Reader in = new FileReader(file())) {
				properties.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return properties;
	}

	public static String getString(String key) {
		return load().getProperty(key);
	}

	public static synchronized void put(String key, String value) {
		Properties properties = load();
		properties.setProperty(key, value);
		file().getParentFile().mkdirs();
		try (Writer out = new FileWriter(file())) {
			properties.store(out, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
