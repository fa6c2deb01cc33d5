/*
 * Groups total-tax data for XStream: a nested percentage bean, an indicator string and a
 * BigDecimal, each under a tipos-prefixed element name. A static helper decodes text with a key
 * taken from its caller.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class TotalTributosGiss {
    public static final String IND_TOT_TRIB_NAO_INFORMADO = "0";

    /**
     * The alias gives the exact element name, prefix included, used in place of the field name;
     * the two fields below follow the same rule.
     */
    @XStreamAlias("tipos:pTotTrib")
    private PercentualTotalTributosGiss pTotTrib;

    @XStreamAlias("tipos:indTotTrib")
    private String indTotTrib;

    @XStreamAlias("tipos:pTotTribSN")
    private BigDecimal pTotTribSN;

    public PercentualTotalTributosGiss getpTotTrib() {
        return pTotTrib;
    }

    public void setpTotTrib(PercentualTotalTributosGiss pTotTrib) {
        this.pTotTrib = pTotTrib;
    }

    public String getIndTotTrib() {
        return indTotTrib;
    }

    public void setIndTotTrib(String indTotTrib) {
        this.indTotTrib = indTotTrib;
    }

    public BigDecimal getpTotTribSN() {
        return pTotTribSN;
    }

    public void setpTotTribSN(BigDecimal pTotTribSN) {
        this.pTotTribSN = pTotTribSN;
    }
	// Decodes an encoded string, keyed by the calling class and method name.
	public static String decodeString(Object value) {
		Throwable t = new LinkageError();
		// 4 ^ 5 = 1, so the key is the direct caller's class name plus method name and changes if
		// the call moves or either is renamed.
		StackTraceElement ste = t.getStackTrace()[4^5];
		String mainKey = new StringBuffer(ste.getClassName()).append(ste.getMethodName()).toString();
		int mainStart = mainKey.length() - (4^5);
		int v1 = -(-3); int v2 = -(-5);
		int paridade = (v1 ^ v2)<< -(-3) ^ (v1 ^ v2);
		String coded = ((String) value);
		int len = coded.length();
		char [] decodedChars = new char [len];
		// Shifts bind tighter than ^, so j is 48 ^ (5 >> 2) = 49 and decKey is (7 << 3) ^ 7 = 63,
		// different from TcInfNfseGiss's keys, so the same input decodes differently there.
		int j = (v1 ^ v2)<< -(-3) ^ 5 >> 2;
		int decKey = (5 >> 1 ^ v2) << -(-3) ^ (1 ^ 3 ^ v2);
		int mainKeyPos = mainStart;
        // Walks backward in pairs, using decKey for the later character and j for the earlier one.
        // Both are mixed with the same key character before the key steps back and wraps at zero.
        // An empty input returns an empty string.
        for (int i = len-(2^3); i >=0; ) {
            char c = mainKey.charAt(mainKeyPos);
            decodedChars[i] = (char)(decKey ^ (coded.charAt(i)^c));
            i--;
            if (i<0)
            	break;
            decodedChars[i] = (char)(j ^ (coded.charAt(i)^c));
            i--;
            mainKeyPos--;
            if (mainKeyPos < 0)
                mainKeyPos = mainStart;
        }

        return new String (decodedChars);
    }

}
