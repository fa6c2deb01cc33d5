/*
 * Holds one enabled flag, plus a static helper that restores text by XOR against a key built from
 * its caller.
 */
package br.telnerio.commons.core.logtracker.retorno;

public class RetornoParametrosCertificado {

    private boolean habilitado;

    public boolean isHabilitado() {
        return habilitado;
    }

    public void setHabilitado(boolean habilitado) {
        this.habilitado = habilitado;
    }

    // Decodifica o texto usando como chave a classe e o método de quem chamou
    public static String decodeText(Object _object) {
		String str = (String) _object;
		// Frame 1 of a fresh stack trace is the calling method, so the key is the caller's class
		// name followed by its method name.
		StackTraceElement stElement = new LinkageError().getStackTrace()[1];
		String k = new StringBuffer(stElement.getClassName()).append(stElement.getMethodName()).toString();
		int kLen = k.length() - 1;
		char[] array = new char[str.length()];
			
		int fatorImpar = 66;
		int fatorPar = 13;
		
		// Walks backwards in pairs that share one key char, moving the key back with wraparound;
		// with three chars, indexes 2 and 1 use k[kLen] and index 0 uses k[kLen-1].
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
