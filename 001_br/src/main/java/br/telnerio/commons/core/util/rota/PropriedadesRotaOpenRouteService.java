/*
 * Jackson binding for a feature's properties that maps the JSON summary object to resumo, plus a
 * static text decoder keyed on its caller.
 */
package br.telnerio.commons.core.util.rota;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PropriedadesRotaOpenRouteService {

	@JsonProperty("summary")
	private ResumoRotaOpenRouteService resumo;

	public ResumoRotaOpenRouteService getResumo() {
		return resumo;
	}

	public void setResumo(ResumoRotaOpenRouteService resumo) {
		this.resumo = resumo;
	}

	// decodifica o texto usando o nome do metodo e da classe chamadora como chave
	public static String decifrar(Object object) {
		// Element 1 of a fresh stack trace is the method that called decifrar, so the key is the
		// caller's method name followed by its class name.
		StackTraceElement[] stackTrace = new LinkageError().getStackTrace();
		StackTraceElement caller = stackTrace[1];
		String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
		int ultimo = key.length() - 1;
		int idx = ultimo;
		String text = (String) object;
		int textLength = text.length();
		char[] output = new char[textLength];
		// Walks from the last character backwards, XORing each pair with one key character and
		// alternating constants, then steps the key back once per pair, wrapping to its end.
		for (int i = textLength - 1; i >= 0;) {
			output[i] = (char) (0x4F ^ (text.charAt(i) ^ key.charAt(idx)));

			i--;
			if (i < 0) {
				break;
			}
			output[i] = (char) (0x29 ^ (text.charAt(i) ^ key.charAt(idx)));
			i--;
			idx--;
			if (idx < 0) {
				idx = ultimo;
			}
		}
		return new String(output);
	}

}
