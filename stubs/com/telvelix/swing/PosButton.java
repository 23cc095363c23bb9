// Stand-in for the host program's PosButton: a plain button carrying its action command.
package com.telvelix.swing;

import com.telvelix.actions.ActionCommand;

import javax.swing.JButton;

public class PosButton extends JButton {

	public PosButton(String text, ActionCommand command) {
		super(text);
		setActionCommand(command.name());
	}
}
