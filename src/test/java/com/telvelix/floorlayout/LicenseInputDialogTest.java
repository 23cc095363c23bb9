/*
 * Checks that LicenseInputDialog hands the typed text to LicenseUtil on OK and leaves the held
 * license alone on CANCEL. The dialogs are built but never shown, so no modal loop blocks the
 * clicks.
 */
package com.telvelix.floorlayout;

import static com.telvelix.floorlayout.FloorConfigurationViewTest.click;
import static com.telvelix.floorlayout.FloorConfigurationViewTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class LicenseInputDialogTest {

	@Test
	void okHandsTheTypedLicenseOnAndCancelKeepsIt() {
		// nanoTime makes the text different on every run, so a license left by an earlier run
		// cannot pass the check.
		String typed = "FLP-" + System.nanoTime();
		LicenseInputDialog dialog = new LicenseInputDialog();
		find(dialog, JTextField.class).get(0).setText(typed);
		click(dialog, "OK");
		assertEquals(typed, LicenseUtil.getLicense());

		LicenseInputDialog canceled = new LicenseInputDialog();
		find(canceled, JTextField.class).get(0).setText("other");
		click(canceled, "CANCEL");
		assertTrue(canceled.isCanceled());
		// Still the first text, because the canceled dialog's "other" was not passed on.
		assertEquals(typed, LicenseUtil.getLicense());
	}
}
