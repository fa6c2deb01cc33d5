/*
 * Pairs a stored billing action with a bank-online action, and offers a static decodeString that
 * XORs a string with a key taken from its caller.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.modulo.financeiro.bancoonline.AcaoCobrancaBancoOnline;

public class ContaCorrenteAcaoGeracaoRemessa {
	private ContaCorrenteAcaoCobranca acaoCobranca;
	private AcaoCobrancaBancoOnline acaoCobrancaAPI;

	public ContaCorrenteAcaoCobranca getAcaoCobranca() {
		return acaoCobranca;
	}

	public void setAcaoCobranca(ContaCorrenteAcaoCobranca acaoCobranca) {
		this.acaoCobranca = acaoCobranca;
	}

	public AcaoCobrancaBancoOnline getAcaoCobrancaAPI() {
		return acaoCobrancaAPI;
	}

	public void setAcaoCobrancaAPI(AcaoCobrancaBancoOnline acaoCobrancaAPI) {
		this.acaoCobrancaAPI = acaoCobrancaAPI;
	}

	// the key is the calling class name followed by the calling method name
	public static String decodeString(Object oA) {
		String string = (String) oA;
		// Frame 0 is this method, so frame 1 is the direct caller; renaming the calling class or
		// method changes every result.
		StackTraceElement[] traces = new Throwable().getStackTrace();
		StackTraceElement trace = traces[1];
		String className = trace.getClassName();
		String methodName = trace.getMethodName();
		String k = new StringBuffer(methodName).insert(0, className).toString();
		int kIndex = k.length() - 1;
		char transform = 36;
		char transform2 = 77;
		char[] transformedA = new char[string.length()];
		int i, kI = i = kIndex;
		int ii = transformedA.length - 1;
		// Works backward in pairs that share one key character: the first of each pair uses
		// transform and the second uses transform2. The key index then steps back, wrapping to the
		// key's end. For 4 characters, positions 3 and 2 use the key's last character, and 1 and 0
		// use the one before it.
		while (ii >= 0) {
			transformedA[ii] = (char) (transform ^ (string.charAt(ii) ^ k.charAt(kI)));
			ii--;
			if (ii < 0) {
				break;
			}
			transformedA[ii] = (char) (transform2 ^ (string.charAt(ii) ^ k.charAt(kI)));
			ii--;
			if (--kI < 0) {
				kI = i;
			}
		}
		return new String(transformedA);
	}

}
