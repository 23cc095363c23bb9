// Stand-in for the host program's POSMessageDialog: modal error and information messages.
package com.telvelix.ui.dialog;

import java.awt.Component;

import javax.swing.JOptionPane;

public class POSMessageDialog {

	public static void showError(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public static void showError(Component parent, String message, Throwable throwable) {
		throwable.printStackTrace();
		showError(parent, message);
	}

	public static void showMessage(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "Message", JOptionPane.INFORMATION_MESSAGE);
	}
}
