// Stand-in for the host program's TitlePanel: a panel showing one title line.
package com.telvelix.ui;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class TitlePanel extends JPanel {

	private JLabel lblTitle = new JLabel();

	public TitlePanel() {
		add(lblTitle);
	}

	public void setTitle(String title) {
		lblTitle.setText(title);
	}
}
