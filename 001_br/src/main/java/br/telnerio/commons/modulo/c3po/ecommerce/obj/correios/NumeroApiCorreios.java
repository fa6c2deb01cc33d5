/*
 * Holds a single number serialized by Jackson under the key "numero", set by the constructor. It
 * also has a static decodeText helper that XORs a string against the calling method and class
 * name.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NumeroApiCorreios {

	@JsonProperty(value = "numero")
	private String numero;

	public NumeroApiCorreios(String numeroApi) {
		this.numero = numeroApi;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	// Decodes a string, keyed by the calling method and class name
	public static String decodeText(Object param) {
		// Index 1 is the direct caller, so the result changes if the call moves. The key is the
		// method name followed by the class name.
		StackTraceElement currentStack = new LinkageError().getStackTrace()[5 >> 2];
		String methodName = new StringBuffer(currentStack.getMethodName()).append(currentStack.getClassName()).toString();
		int pvtKeyCounter = methodName.length() - (3 >> 1);

		int half1 = (-(-2) ^ -(-5)) << -(-3) ^ (1 ^ 3 ^ -(-5));
		String paramString = (String) param;
		int length = paramString.length();

		char[] returnChar = new char[length];

		int tempIndex1 = (-(-3) ^ -(-5)) << -(-3) ^ (1 ^ 3 ^ -(-5));
		int offset = -(-4) << -(-3) ^ 3 & 5;

		int keyIndex = pvtKeyCounter;
		int pvtMotherIndex = pvtKeyCounter;
		String scrInfo = methodName;

		// Starts at the last character and works back two characters per key character, wrapping
		// the key index to its end when it passes zero; null input fails at length().
		int srcIndex = length - (2 ^ 3);
		while (srcIndex >= 0) {
			returnChar[srcIndex] = (char) (offset ^ (paramString.charAt(srcIndex) ^ scrInfo.charAt(keyIndex)));
			srcIndex--;
			if (srcIndex < 0) {
				break;
			}
			returnChar[srcIndex] = (char) (tempIndex1
					^ (paramString.charAt(srcIndex) ^ scrInfo.charAt(keyIndex)));
			srcIndex--;
			keyIndex--;
			if (keyIndex < 0)
				keyIndex = pvtMotherIndex;
		}

		return new String(returnChar);
	}

}
