// Stand-in for the commercial JIDE utils Lm (not served by any registry): the library's own licence call; this stand-in library needs no licence, so it does nothing.
package com.jidesoft.utils;

public class Lm {

	public static void verifyLicense(String companyName, String projectName, String licenseKey) {
	}
}
