package org.zalvelin.votoolbox.misc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Key/value settings kept in a .properties file of the working directory. The values of
 * default.properties (a file of the working directory, else the one shipped with the program)
 * stand for the keys the file does not hold.
 */
public class Conf {

	private String path;
	private Properties properties;

	/** The user's settings, conf.properties. */
	public Conf() {
		this("conf.properties");
	}

	public Conf(String path) {
		this.path = path;
		properties = new Properties();
		load("default.properties");
		load(path);
	}

	private void load(String fileName) {
		try {
			InputStream in = new File(fileName).exists() ? new FileInputStream(fileName) : Conf.class.getResourceAsStream("/" + fileName);
			if (in != null) {
				properties.load(in);
				in.close();
			}
		} catch (Exception e) {
			System.out.println("Cannot read the settings file " + fileName + ": " + e);
		}
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}

	public void setString(String key, String value) {
		properties.setProperty(key, value);
	}

	/** Writes all the settings to the file. */
	public void flush() {
		try {
			OutputStream out = new FileOutputStream(path);
			properties.store(out, null);
			out.close();
		} catch (Exception e) {
			System.out.println("Cannot write the settings file " + path + ": " + e);
		}
	}
}
