/*
 * Saves the window's edits by running gravar inside a database transaction that is committed when
 * it succeeds.
 */
package br.telnerio.desktop.modulo.custo.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GravarActionListener implements ActionListener {
	final AjusteCustoNotaFiscalEntrada entrada;

	GravarActionListener(AjusteCustoNotaFiscalEntrada entrada) {
		this.entrada = entrada;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The transaction opens before gravar so that the item saves, stock movement updates
			// and balance changes are committed together; a UnicoMensagemUsuarioException skips
			// the commit and goes to UnicoTratamentoExcecao.
			ConnectionSql.inicioTransacao();
			entrada.gravar(Contexto.getInstance().getSessao());
			ConnectionSql.commit();
		} catch (UnicoMensagemUsuarioException e1) {
			UnicoTratamentoExcecao.tratarErro(e1);
		}
	}
}
