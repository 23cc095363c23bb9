/*
 * Tests FlLicenseUtil against the real license file under the user's home directory. A missing
 * file must give an invalid license that is kept and returned again. A file that is not a signed
 * license must fail validation. copyLicenseFile must place a file exactly where getLicense looks.
 */
package com.telvelix.floorlayout.lic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlLicenseUtilTest {

	private static final File LICENSE_FILE = new File(System.getProperty("user.home"), ".oro/floorlayout/fl-license.lic");

	/**
	 * JUnit makes a fresh directory for each test and deletes it afterwards.
	 */
	@TempDir
	File dir;

	@Test
	void getLicenseWithoutFileIsInvalidAndCached() {
		LICENSE_FILE.delete();
		// Drops any license held from an earlier test, so getLicense starts without a held
		// license.
		FlLicenseUtil.setLicense(null);

		FlLicense license = FlLicenseUtil.getLicense();

		assertFalse(license.isValid());
		// The same object on the second call shows the result was kept rather than built again.
		assertSame(license, FlLicenseUtil.getLicense());
	}

	@Test
	void validateRejectsAFileThatIsNoSignedLicense() throws Exception {
		File file = new File(dir, "bad.lic");
		Files.writeString(file.toPath(), "not a signed license");

		assertFalse(FlLicenseUtil.validate(file).isValid());
	}

	@Test
	void copyLicenseFilePutsItWhereGetLicenseLooks() throws Exception {
		File file = new File(dir, "any.lic");
		// Arbitrary bytes, because copying does no validation; the copy is compared byte for byte.
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });

		FlLicenseUtil.copyLicenseFile(file);

		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(LICENSE_FILE.toPath()));
		// Removed so that the copied file does not act as the license in other tests.
		LICENSE_FILE.delete();
	}
}
