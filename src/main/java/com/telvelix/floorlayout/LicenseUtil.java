/*
 * Reads and writes the floor-plan license string as a single AppConfig entry under the key
 * flplicense.
 */
package com.telvelix.floorlayout;

import com.telvelix.config.AppConfig;

public class LicenseUtil {
	
	private static final String LICENSE_KEY = "flplicense";
	private static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";

	public static String getLicense() {
		return AppConfig.getString(LICENSE_KEY);
	}

	public static void setLicense(String license) {
		AppConfig.put(LICENSE_KEY, license);
	}
}
