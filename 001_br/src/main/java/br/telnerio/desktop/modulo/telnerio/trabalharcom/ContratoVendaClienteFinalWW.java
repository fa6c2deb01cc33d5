/*
 * Read-only browse window for the ContratoVendaClienteFinal rows of one contract. The constructor
 * gets a grid filtered by contract id from the business-rule singleton, using the current session.
 * It then turns off the include, alter, delete and audit buttons and builds the window. Child
 * transactions come from criaTransacaoFilha as ContratoVendaClienteFinalTransacao.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.telnerio.regranegocio.ContratoVendaClienteFinalRN;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ContratoVendaClienteFinalWW extends JanelaTrabalharCom<ContratoVendaClienteFinalRN> {

	public ContratoVendaClienteFinalWW(Long idContrato, String nomeJanela) {
		// No parent is passed. The title is a helper string with nomeJanela appended.
		super(null, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("") + nomeJanela);
		// The grid is set before montaJanela runs, so the window is built with this contract's
		// rows.
		getTablePanel().setGridControler(ContratoVendaClienteFinalRN.getInstance().getGridPorIdContrato(Contexto.getInstance().getSessao(), idContrato));
		this.setBtnIncluirVisible(false);
		this.setBtnAlterarVisible(false);
		this.setBtnExcluirVisible(false);
		this.setBtnAuditoriaVisible(false);
		// Called after the visibility flags are set, so the window is built with those buttons
		// already hidden.
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Passes this window's getId() and a helper string to the child transaction.
		return new ContratoVendaClienteFinalTransacao(getId(), GoConfigCampo.IIiiIiiiiIIii(""));
	}

}
