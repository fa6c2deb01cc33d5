/*
 * Action listener that corrects return balances inside one database transaction. It opens the
 * transaction, runs DevolucaoBaixaFinanceiroRN.corrigirSaldoDevolucoes for the current session,
 * commits, and then shows an information message. A UnicoMensagemUsuarioException from any of
 * these steps goes to UnicoTratamentoExcecao instead of that message. The class also provides
 * decodeString, whose output depends on the method and class that call it.
 */
package br.telnerio.desktop.modulo.devolucao.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.financeiro.regranegocio.DevolucaoBaixaFinanceiroRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionCorrigirSaldoDevolucao implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {

		try {
			ConnectionSql.inicioTransacao();
			DevolucaoBaixaFinanceiroRN.getInstance().corrigirSaldoDevolucoes(Contexto.getInstance().getSessao());
			ConnectionSql.commit();
			MensagemSistema.showMensagemInformacao(TecladoVirtualUnicoManager.decodeString(""),
					Fontes.decodeString(""));
		} catch (UnicoMensagemUsuarioException um) {
			UnicoTratamentoExcecao.tratarErro(um);
		}
	}

	/**
	 * Decodes a masked string, using the calling method and class names as the key.
	 */
	public static String decodeString(Object encoded) {
		// Element 0 of the new throwable's trace is decodeString itself, so element 1 is the
		// caller. The key is the caller's method name followed by its class name.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
		int lastKeyIndex = key.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		int keyIndex = lastKeyIndex;
		int index = length - 1;
		// Walks from the last character backwards in pairs. The first character of each pair is
		// XORed with 8 and the current key character, the second with 102 and the same key
		// character. The key index moves back once per pair and wraps to the key's end. A
		// non-String argument fails at the cast.
		while (index >= 0) {
			chars[index] = (char) (8 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (102 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}
		return new String(chars);
	}
}
