/*
 * Holds path constants for the blocox endpoints, relative to MAPPING, plus two static string
 * helpers.
 */
package evdemex.servidor.service;

public class BlocoxServiceURL {


	public static final String MAPPING = "/pdv/blocox";
	
	

	public static final String TRANSMITIR_REDUCAOZ = "/transmitirreducaoz";
	public static final String TRANSMITIR_ESTOQUE = "/transmitirestoque";
	public static final String TRANSMITIR_PENDENTE = "/transmitirpendente";
	public static final String BUSCAR_PENDENCIA = "/buscarpendencia";
	

	
	/**
	 * Walks from the last character to the first, XORing characters alternately with the two fixed
	 * keys, starting with the first key on the last character. The output has the same length as
	 * the input. Running it twice restores the input. A non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object obj){
		String inputString = (String)obj;
		int sz = inputString.length();
		char[] resultArray = new char[sz];
		// chaves alternadas a partir do ultimo caractere
		char A = (char)(89);
		char B = (char)(66);
		
		for(int i = sz - 1; i >= 0; i--){
			resultArray[i] = (char)(A ^ inputString.charAt(i));
			// With an odd length, index 0 gets the first key and the loop stops here.
			if(--i < 0) break;
			resultArray[i] = (char)(B ^ inputString.charAt(i));
		}
		return new String(resultArray);
	}
	

	public static String texto(Object texto) {
		return (String) texto;
	}
}
