/*
 * Wraps one invoice's inner data and its version string as an XStream-mapped bean, with static
 * helpers that turn encoded or plain values into strings.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

public class TcNfseGiss {
	private TcInfNfseGiss InfNfse;
	private String versao;

	public TcInfNfseGiss getInfNfse() {
		return InfNfse;
	}

	public void setInfNfse(TcInfNfseGiss infNfse) {
		InfNfse = infNfse;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}
	// Decodes an encoded string with alternating fixed keys.
	public static String decodeString(Object value) {
		int v1 = -(-2); int v2 = -(-5);
		int j = ( v1 ^ v2)<< -(-3) ^ ( v1 ^ v2);
		String coded = ((String) value);
		int len = coded.length();
		char [] decodedChars = new char [len];
		// oddKey is (3 & 5) << 3 = 8, and decKey below is (6 << 3) ^ (3 & 5) = 49 because & binds
		// tighter than ^.
		int oddKey = (3&5) << -(-3);
		int decKey = (-(-3) ^ v2)<< -(-3) ^ 3&5;
        // The keys here are fixed: from the end backward, characters alternate between XOR with 49
        // and XOR with 8, so for three characters indexes 2 and 0 use 49 and index 1 uses 8.
        for (int i = len-(2^3); i >=0; ) {
            char c = coded.charAt(i);
            decodedChars[i] = (char)(c^decKey);
            i--;
            if (i<0)
            	break;
            decodedChars[i] = (char)(coded.charAt(i)^oddKey);
            i--;
        }

        return new String (decodedChars);
    }


	/**
	 * Returns the argument cast to String, as decodeText does.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}
}
