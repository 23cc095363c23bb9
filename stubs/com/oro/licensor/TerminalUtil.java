// Stand-in for the licensor library's TerminalUtil: this terminal's key, made from the machine's
// host name and network hardware addresses, the same on every call.
package com.oro.licensor;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class TerminalUtil {

	private static String systemUID;

	public static synchronized String getSystemUID() {
		if (systemUID == null) {
			StringBuilder machine = new StringBuilder();
			try {
				machine.append(InetAddress.getLocalHost().getHostName());
				for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
					if (ni.getHardwareAddress() != null) {
						machine.append(Hex.encodeHexString(ni.getHardwareAddress()));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			systemUID = DigestUtils.sha1Hex(machine.toString()).substring(0, 20).toUpperCase();
		}
		return systemUID;
	}
}
