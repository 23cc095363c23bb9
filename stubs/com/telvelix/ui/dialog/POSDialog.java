// Stand-in for the host program's POSDialog: a modal dialog whose constructor builds it through
// initUI(), and which remembers whether it was canceled.
package com.telvelix.ui.dialog;

import java.awt.Frame;

import javax.swing.JDialog;

public abstract class POSDialog extends JDialog {

	private boolean canceled;

	public POSDialog() {
		super((Frame) null, true);
		initUI();
		pack();
	}

	protected abstract void initUI();

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}
}
