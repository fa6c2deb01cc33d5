/*
 * Picks the cancellation action that fits the PDV's mode, and decodes strings with a key taken
 * from the calling class and method names.
 */
package Sistema.Control;

import Sistema.RN.LicencaEvdeMex;

public class CancelaOperacaoAcao {
	
	/**
	 * NFC-e/SAT mode is checked before the MEI licence, and only when neither applies is the
	 * caller's return action passed on, with a null operation id.
	 */
	public static Acao getAcao(Acao acaoRetorno) {
		if(PdvControl.getPdvControl().isNfceOuSat()) {
			return new CancelaNfceCfeAcao();
		}
		if(LicencaEvdeMex.getInstance().isMEI()) {
			return new CancelaOutrasOperacoesAcao();
		}
		return new CancelamentoOperacaoAcao(null,acaoRetorno);
	}
	
	// A chave é formada pela classe e pelo método de quem chama
	public static String decodifica(Object obj) {
		// Stack frame 1 is the direct caller of decodifica, so the same input decodes differently
		// depending on which class and method calls it.
		String chave = new LinkageError().getStackTrace()[5>>2].getClassName()+new LinkageError().getStackTrace()[5>>2].getMethodName();
		int i = chave.length() - (3>>1);
		final String coded = (String)obj;
		final int len = coded.length();
		final char[] decoded = new char[len];
		
		int a = (1^3^-(-5))<<-(-4)^(-(-3)^-(-5))<<(5>>2);
		int b = (-(-3)^-(-5))<<-(-4)^(5>>1^-(-5))<<(3&5);
		int c = (-(-1))<<-(-3)^-(-3);
		int old = i;
		int i2 =  i;
		int j = len - -(-1);
		// Walks the input from its last char backward, XORing chars alternately with c and b and
		// with a key char; the key index drops once per pair and wraps back to the key's last
		// index.
		while(j >= 0){
			decoded[j] = (char)(c ^ coded.charAt(j) ^ chave.charAt(i2));
			j--;
			if(j < 0) break;
			decoded[j] = (char)(b ^ coded.charAt(j) ^ chave.charAt(i2--));
			j--;
			if(i2 < 0) i2 = old;
		}
		return new String(decoded);
	}

}
