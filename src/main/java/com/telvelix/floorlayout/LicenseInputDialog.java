/*
 * Dialog that lets the user type a license string and, on OK, stores it in application
 * configuration through LicenseUtil; CANCEL marks the dialog as canceled. The empty constructor
 * leaves the layout to initUI, which builds the title, a 60-column text field and the two buttons.
 */
package com.telvelix.floorlayout;

import com.telvelix.actions.ActionCommand;
import com.telvelix.swing.PosButton;
import com.telvelix.ui.TitlePanel;
import com.telvelix.ui.dialog.POSDialog;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LicenseInputDialog extends POSDialog {

	private JTextField tfLicense;

	public LicenseInputDialog() throws HeadlessException {
	}


	protected void initUI() {
		TitlePanel titlePanel = new TitlePanel();
		titlePanel.setTitle("Enter license");

		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(titlePanel, BorderLayout.NORTH);

		JPanel center = new JPanel();
		center.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));

		center.add(new JLabel("License"));
		tfLicense = new JTextField(60);
		center.add(tfLicense);

		contentPanel.add(center);

		PosButton btnOk = new PosButton("OK", ActionCommand.OK);
		btnOk.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The text is stored exactly as typed, even when empty, and the dialog closes
				// without setting canceled, so callers can tell OK from CANCEL by the canceled
				// flag.
				LicenseUtil.setLicense(tfLicense.getText());
				dispose();
			}
		});
		PosButton btnCancel = new PosButton("CANCEL", ActionCommand.CLOSE);
		btnCancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setCanceled(true);
				dispose();
			}
		});

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(btnOk);
		buttonPanel.add(btnCancel);

		contentPanel.add(buttonPanel, BorderLayout.SOUTH);

		setContentPane(contentPanel);
	}
}
