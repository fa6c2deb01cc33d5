/*
 * When the action fires, opens a new ComissaoVendedorRecalculoBase screen through
 * TrabalharComFrame. A UnicoMensagemUsuarioException raised while the screen is built or added
 * goes to UnicoTratamentoExcecao and does not escape the event handler.
 */
package br.telnerio.desktop.modulo.comissao.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.comissao.ww.ComissaoVendedorRecalculoBase;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Patch que abre a transação de recálculo da base de comissão dos vendedores.
 */
public class ActionComissaoVendedorRecalculoBase implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			TrabalharComFrame.addDocument(new ComissaoVendedorRecalculoBase());
		} catch (UnicoMensagemUsuarioException um) {
			UnicoTratamentoExcecao.tratarErro(um);
		}
	}

	/**
	 * Casts the argument to String; null passes through, other types throw ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}

	public static String criarPeriodo(Object texto) {
		return (String) texto;
	}
}
