/*
 * Supplies the signed license to the licensing library by reading the whole given file and
 * deserializing its bytes; the holder argument is ignored.
 */
package com.telvelix.floorlayout.lic;

import java.io.File;
import java.io.FileInputStream;

import net.nicholaswilliams.java.licensing.FileLicenseProvider;
import net.nicholaswilliams.java.licensing.LicenseProvider;
import net.nicholaswilliams.java.licensing.SignedLicense;

import org.apache.commons.io.IOUtils;

public class FlLicenseProvider implements LicenseProvider {
	
	private File file;

	public FlLicenseProvider(File file) {
		this.file = file;
	}

	@Override
	public SignedLicense getLicense(Object holder) {
    		try {
    			// On any failure, such as a missing or unreadable file or bad content, the trace
    			// is printed and null is returned, which leaves the caller to deal with the
    			// missing license.
    			FileInputStream in = new FileInputStream(file);
    			byte[] byteArray = IOUtils.toByteArray(in);
    			in.close();
    			return new FileLicenseProvider().deserializeLicense(byteArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
    		return null;
	}
}
