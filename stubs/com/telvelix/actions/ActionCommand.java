// Stand-in for the host program's ActionCommand: only the commands that the plug-in names.
package com.telvelix.actions;

public enum ActionCommand {
	OK, CLOSE
}
