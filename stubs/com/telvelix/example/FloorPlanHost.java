// Example that does the host program's part: a window with the plug-in's Floor Plan tab, the
// host's SAVE button, and a button that opens the plug-in's license dialog.
package com.telvelix.example;

import com.telvelix.floorlayout.FloorConfigurationView;
import com.telvelix.floorlayout.LicenseInputDialog;
import com.telvelix.ui.dialog.POSMessageDialog;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class FloorPlanHost {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("Configuration");
			FloorConfigurationView view = new FloorConfigurationView();
			JTabbedPane tabs = new JTabbedPane();
			tabs.addTab(view.getName(), view);

			JButton btnSave = new JButton("SAVE");
			btnSave.addActionListener(e -> {
				try {
					view.save();
				} catch (Exception x) {
					POSMessageDialog.showError(frame, x.getMessage(), x);
				}
			});
			JButton btnLicense = new JButton("LICENSE");
			btnLicense.addActionListener(e -> {
				LicenseInputDialog dialog = new LicenseInputDialog();
				dialog.setLocationRelativeTo(frame);
				dialog.setVisible(true);
			});
			JPanel buttons = new JPanel();
			buttons.add(btnSave);
			buttons.add(btnLicense);

			frame.add(tabs);
			frame.add(buttons, BorderLayout.SOUTH);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(800, 600);
			frame.setVisible(true);
			try {
				view.initialize();
			} catch (Exception x) {
				POSMessageDialog.showError(frame, x.getMessage(), x);
			}
		});
	}
}
