/*
 * Loads and checks the floor-plan license and caches the result in a static field. getLicense
 * loads it lazily from fl-license.lic in .oro/floorlayout under the user's home directory.
 * validate checks any chosen file without touching the cache, and copyLicenseFile together with
 * setLicense installs a license the user picked. A license counts as valid only when it decrypts,
 * passes the library's validation and its product key equals this terminal's system UID.
 */
package com.telvelix.floorlayout.lic;

import com.oro.licensor.FlPasswordProvider;
import com.oro.licensor.TerminalUtil;

import java.io.File;
import java.io.IOException;

import net.nicholaswilliams.java.licensing.License;
import net.nicholaswilliams.java.licensing.LicenseManager;
import net.nicholaswilliams.java.licensing.LicenseManagerProperties;

import org.apache.commons.io.FileUtils;

public class FlLicenseUtil {

	private static FlLicense flLicense;
	
	/**
	 * Once loaded, the result is reused until setLicense replaces it, even when it is invalid. If
	 * loading throws, a fresh invalid FlLicense is returned and nothing is cached, so the next
	 * call tries again.
	 */
	public static FlLicense getLicense() {
		try {
			if(flLicense == null) {
				File licenseFile = getLicenseFile();
				flLicense = loadLicense(licenseFile);
			}
			return flLicense;
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return new FlLicense();
	}

	public static void setLicense(FlLicense license) {
		flLicense = license;
	}

	private static File getLicenseFile() {
		String userHomeDir = System.getProperty("user.home");
		String licenseDir = userHomeDir + "/.oro/floorlayout";
		File dir = new File(licenseDir);
		// Creating the directory here lets copyLicenseFile write into it.
		if(!dir.exists())
			dir.mkdirs();
		File licenseFile = new File(dir, "fl-license.lic");
		return licenseFile;
	}
	
	public static FlLicense validate(File file) {
		// Throwable: where the JVM refuses the licensing library's security manager, it fails with
		// Errors.
		try {
			return loadLicense(file);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return new FlLicense();
	}
	
	public static void copyLicenseFile(File file) throws IOException {
		FileUtils.copyFile(file, getLicenseFile());
	}

	private static FlLicense loadLicense(File licenseFile) throws Exception, IOException {
		FlLicense flLicense = new FlLicense();
		// A missing file yields an invalid license without calling the licensing library.
		if(!licenseFile.exists())
			return flLicense;
		// These settings are global to LicenseManager, so they are set on every load to point it
		// at this file before getInstance is called.
		LicenseManagerProperties.setPublicKeyDataProvider(new OroPublicKeyDataProvider());
		LicenseManagerProperties.setPublicKeyPasswordProvider(new FlPasswordProvider());
		FlLicenseProvider oroLicenseProvider = new FlLicenseProvider(licenseFile);
		LicenseManagerProperties.setLicenseProvider(oroLicenseProvider);
		LicenseManager licenseManager = LicenseManager.getInstance();
		// Exceptions from decrypting propagate to the caller, which turns them into an invalid
		// license; only the validation below is caught here.
		License license = licenseManager.decryptAndVerifyLicense(oroLicenseProvider.getLicense(""));

		try {
			licenseManager.validateLicense(license);
			
			String productKey = license.getProductKey();
			
			flLicense.setProductKey(productKey);
			flLicense.setHolder(license.getHolder());
			
			// the license is bound to this terminal's key
			String systemUID = TerminalUtil.getSystemUID();
			if (systemUID.equals(productKey)) {
				flLicense.setValid(true);
			}
			else {
				flLicense.setValid(false);
			}
		} catch (Exception x) {
			flLicense.setValid(false);
		}
		
		return flLicense;
	}
}
