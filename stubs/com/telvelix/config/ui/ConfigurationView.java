// Stand-in for the host program's ConfigurationView: one tab of the configuration window, which
// the host initializes when shown and saves from its save button.
package com.telvelix.config.ui;

import javax.swing.JPanel;

public abstract class ConfigurationView extends JPanel {

	private boolean initialized;

	public abstract boolean save() throws Exception;

	public abstract void initialize() throws Exception;

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
}
