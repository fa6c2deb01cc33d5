/*
 * Path constants for the turnstile service, relative to MAPPING.
 */
package evdemex.servidor.service;

public class CatracaServiceURL {
	
	
	/**
	 * A private constructor keeps this constants holder from being instantiated.
	 */
	private CatracaServiceURL() {
	}

	public static final String MAPPING = "/catraca";
	
	

	
	public static final String TRAVAR_COMANDA = "/travarcomanda";
	public static final String LIBERAR_COMANDA = "/liberarcomanda";
	public static final String LIBERAR_COMANDA_POR_NUMERO = "/liberarcomandapornumero";
	
}
