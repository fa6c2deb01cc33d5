/*
 * Static registry for one BridgeInterface and one IBridgeConnectionScheduler, shared across the
 * whole process. The getters return null until the matching setter has run. It also holds two
 * string helpers, desofuscar and a pass-through.
 */
package br.telnerio.commons.bridge;

public class Bridge {

	private static BridgeInterface bridge;
	private static IBridgeConnectionScheduler bridgeConnection;

	public static BridgeInterface getBridge() {
		return bridge;
	}

	public static void setBridge(BridgeInterface bridge) {
		Bridge.bridge = bridge;
	}

	public static IBridgeConnectionScheduler getBridgeConnection() {
		return bridgeConnection;
	}

	public static void setBridgeConnection(IBridgeConnectionScheduler bridgeConnection) {
		Bridge.bridgeConnection = bridgeConnection;
	}

	// decodes from the end, alternating two xor keys
	public static String desofuscar(Object obj) {
		// The cast throws ClassCastException for a non-String argument.
		String ofus = (String) obj;

		char[] uff = new char[ofus.length()];
		for (int pos = uff.length - 1; pos >= 0;) {
			uff[pos] = (char) (ofus.charAt(pos) ^ 98);
			pos--;
			// The break stops an odd-length string from indexing below zero. With length 3,
			// positions 2 and 0 use key 98 and position 1 uses 62.
			if (pos < 0) break;
			uff[pos] = (char) (ofus.charAt(pos) ^ 62);
			pos--;
		}

		return new String(uff);
	}


	/**
	 * Returns its argument cast to String, unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
