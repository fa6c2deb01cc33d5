/*
 * Opens the credit-stimulus recalculation view as a document in the main work frame. Any
 * user-message exception is sent to the shared handler. The class also holds a static XOR routine
 * with two fixed masks and two helpers that return their argument unchanged.
 */
package br.telnerio.desktop.sped.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RecalculoObservacaoDocumentoFiscalCreditoEstimulo implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		try {
			TrabalharComFrame.addDocument(new RecalculoObservacaoDocumentoFiscalCreditoEstimuloView());
		} catch (UnicoMensagemUsuarioException e2) {
			UnicoTratamentoExcecao.tratarErro(e2);
		}
	}

	/**
	 * Decodifica um texto embutido aplicando XOR alternado com duas mascaras,
	 * do ultimo caractere para o primeiro.
	 */
	public static String decodificar(Object o) {
		int valorNaoUsado = 109;
		String texto = (String)o;
		int tamanho = texto.length();
		char[] resultado = new char[tamanho];
		int mascaraSegunda = 80;
		int j = tamanho - 1;
		int mascaraPrimeira = 106;
		// Goes from the last character backwards, alternating mask 106 and mask 80, so the last
		// character always gets 106. For length 3: index 2 uses 106, index 1 uses 80, and index 0
		// uses 106.
		while (j >= 0) {
			resultado[j] = (char)(((int)texto.charAt(j))^ mascaraPrimeira);
			// An odd length ends here after index 0.
			if (--j < 0) break;
			resultado[j] = (char)(((int)texto.charAt(j))^ mascaraSegunda);
			j--;
		}
		return new String(resultado);
	}

	/**
	 * Returns the argument cast to String; a non-String argument raises ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
