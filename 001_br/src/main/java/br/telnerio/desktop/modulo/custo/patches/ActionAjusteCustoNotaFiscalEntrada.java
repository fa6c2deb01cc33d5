/*
 * Menu action that opens the entry-invoice cost adjustment window as a TrabalharComFrame document.
 * A UnicoMensagemUsuarioException raised while opening it is handed to UnicoTratamentoExcecao and
 * not rethrown.
 */
package br.telnerio.desktop.modulo.custo.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionAjusteCustoNotaFiscalEntrada implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent evt) {
		try {
			TrabalharComFrame.addDocument(new AjusteCustoNotaFiscalEntrada());

		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	// Decodes a string by XOR-ing its characters from the end, alternating between two keys
	public static String IIiiIiiiiIIii(Object str) {
		String s = (String) str;
		char[] res = new char[s.length()];
		int keyImpar = (-(-0x00000003) ^ -(-0x00000005)) << -(-0x00000003) ^ -(-0x00000005);
		int keyPar = (-(-0x00000003) ^ -(-0x00000005)) << -(-0x00000004) ^ (-(-0x00000003) ^ -(-0x00000005)) << (3 & 5);

		// The loop starts at the last index (4 ^ 5 is 1), which always uses keyPar, so the key a
		// character gets depends on its distance from the end. The break stops odd lengths before
		// index -1.
		for (int i = res.length - (4 ^ 5); i >= 0; ) {
			res[i] = (char) (s.charAt(i) ^ keyPar);
			i--;
			if (i < 0) break;
			res[i] = (char) (s.charAt(i) ^ keyImpar);
			i--;
		}

		return new String(res);
	}

	/**
	 * Returns its argument cast to String, unchanged.
	 */
	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
