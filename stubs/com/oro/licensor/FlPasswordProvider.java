// Stand-in for the licensor library's FlPasswordProvider. The licensor's password for the public
// key is not known here, so it gives none and every license fails to verify.
package com.oro.licensor;

import net.nicholaswilliams.java.licensing.encryption.PasswordProvider;

public class FlPasswordProvider implements PasswordProvider {

	@Override
	public char[] getPassword() {
		return new char[0];
	}
}
