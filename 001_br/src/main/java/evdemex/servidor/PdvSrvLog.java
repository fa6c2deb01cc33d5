/*
 * Holds one shared PdvLog, created once when the class loads; the private constructor blocks
 * instances.
 */
package evdemex.servidor;

public class PdvSrvLog {
	public final static PdvLog PDV_SRV = new PdvSrvLogUnificado();

	private PdvSrvLog() {}
}
