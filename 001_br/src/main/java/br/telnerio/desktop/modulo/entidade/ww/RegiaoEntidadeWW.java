/*
 * Work-with window for regions. It binds the RegiaoEntidadeRN singleton, sets the description
 * column and builds the window, and it opens a new RegiaoEntidadeTransacao with this window's id
 * whenever a child transaction is requested.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class RegiaoEntidadeWW extends JanelaTrabalharCom<RegiaoEntidadeRN>{

	public static final long serialVersionUID = 8772937908040041078L;

	public RegiaoEntidadeWW() {
		super(null, LogCampoItem.IIiiIiiiiIIii(""));
		setRegraNegocio(RegiaoEntidadeRN.getInstance());
		setColunaDescricao(GerenciadorTarefas.IIiiIiiiiIIii(""));
		// This runs last, after the rule and the description column are set.
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new RegiaoEntidadeTransacao(getId(), LogCampoItem.IIiiIiiiiIIii(""));
	}

}
