/*
 * Work-with window for revision statuses. The constructor installs the grid built by the pooled
 * rule for the current session and then assembles the window. criaTransacaoFilha opens a
 * ProducaoRevisaoStatusTransacao that carries this window's id.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoRevisaoStatusRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import unnamed.UtilStringsB;

public class ProducaoRevisaoStatusWW extends JanelaTrabalharCom<ProducaoRevisaoStatusRN> {
	public ProducaoRevisaoStatusWW()
	{
		super(null, UtilStringsB.decodifica(""));
		// The grid controller is set on the table panel before montaJanela runs.
		getTablePanel().setGridControler(ProducaoRevisaoStatusRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
		montaJanela();
	}

	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		return new ProducaoRevisaoStatusTransacao(getId(), UtilStringsB.decodifica(""));
	}
}
