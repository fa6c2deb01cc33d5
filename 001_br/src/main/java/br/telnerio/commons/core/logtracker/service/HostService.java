/*
 * Holds a service address and a send flag as constants, plus a helper that XOR-decodes text with a
 * key taken from its caller.
 */
package br.telnerio.commons.core.logtracker.service;

public class HostService {
                
    public static final String ENDERECO_WS = "https://canal.portal.example";
    
    public static final boolean CRIPT_SEND = false;

	// Decodifica o texto usando como chave a classe e o método de quem chamou
	public static String decodeText(Object _object) {
		String str = (String) _object;
		StackTraceElement stElement = new LinkageError().getStackTrace()[1];
		// Inserting the class name before the method name yields the caller's class plus method
		// key, taken from frame 1 of the new stack trace.
		String k = new StringBuffer(stElement.getMethodName()).insert(0, stElement.getClassName()).toString();
		int kLen = k.length() - 1;
		char[] array = new char[str.length()];
			
		int fatorImpar = 4;
		int fatorPar = 93;
		
		for (int i = kLen, sLen = str.length() - 1; sLen >= 0; sLen--) {
			array[sLen] = (char) (fatorPar ^ (str.charAt(sLen) ^ k.charAt(i)));
			if (--sLen < 0) {
				break;
			}
			array[sLen] = (char) (fatorImpar ^ (str.charAt(sLen) ^ k.charAt(i)));
			if (--i < 0) {
				i = kLen;
			}
		}
		return new String(array);
	}
}
