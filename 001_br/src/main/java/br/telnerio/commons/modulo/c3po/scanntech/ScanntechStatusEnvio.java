/*
 * Keeps one process-wide flag, initially true, read and overwritten through static accessors.
 */
package br.telnerio.commons.modulo.c3po.scanntech;

public class ScanntechStatusEnvio {

	private static boolean ok = true;
	
	public static boolean isOk() {
		return ok;
	}

	public static void setOk(boolean ok) {
		ScanntechStatusEnvio.ok = ok;
	}
}
