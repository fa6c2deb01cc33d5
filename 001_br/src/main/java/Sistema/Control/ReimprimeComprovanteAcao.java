/*
 * Chooses the reprint action for the current point of sale. ECF terminals get the ECF reprint
 * menu. Other terminals get the electronic-document reprint action, but only when a non-fiscal
 * printer is configured. It also holds a static text helper keyed on whoever calls it.
 */
package Sistema.Control;

import Sistema.Control.DocEletronico.ReimprimeDocumentoEletronicoAcao;
import Sistema.RN.Operacao.GravarItem;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

public class ReimprimeComprovanteAcao {

	/**
	 * Private constructor, since the class is used only through its static methods.
	 */
	private ReimprimeComprovanteAcao() {
	}

	public static Acao getAcao() {
		PdvControl pc = PdvControl.getPdvControl();
		if (pc.isPdvEcf()) {
			return new ReimprimeComprovanteEcfAcao();
		}
		
		// Non-ECF reprints need a non-fiscal printer; without one the user sees a message and null
		// is returned, so callers must cope with a null action.
		if (pc.getImpressoraNaoFiscal() == null) {
			pc.exibeMensagem(SelfServiceController.IIiiIiiIIiIi(""), GravarItem.IIiiIiiIIiIi(""));
			return null;
		}
			
		return ReimprimeDocumentoEletronicoAcao.getAcao();
	}

	/**
	 * Decodifica um texto usando como chave o nome do método e da classe que chamam este método.
	 */
	public static String IIiiIiiIIiIi(Object s) {
		// Index 1 of the stack trace is this method's caller, so the key is the caller's method
		// name followed by its class name.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String k = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int idx = k.length() - 1;
		String ss = (String) s;
		int count = ss.length();
		char[] ciphered = new char[count];
		int i = count - 1;
		int j = idx;
		while (i >= 0) {
			ciphered[i] = (char) (115 ^ (ss.charAt(i) ^ k.charAt(j)));
			i--;
			if (i < 0) {
				break;
			}
			ciphered[i] = (char) (3 ^ (ss.charAt(i) ^ k.charAt(j)));
			i--;
			j--;
			if (j < 0) {
				j = idx;
			}
		}
		return new String(ciphered);
	}
}
