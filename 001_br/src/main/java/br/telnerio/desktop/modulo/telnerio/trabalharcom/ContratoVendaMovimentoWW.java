/*
 * Read-only browse window for the ContratoVendaMovimento rows of one contract, loaded through the
 * business-rule singleton for the current session. The constructor hides every action button,
 * including visualizar, and then builds the window. criaTransacaoFilha returns null, so this
 * window supplies no child transaction.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.telnerio.regranegocio.ContratoVendaMovimentoRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ContratoVendaMovimentoWW extends JanelaTrabalharCom<ContratoVendaMovimentoRN> {

	public ContratoVendaMovimentoWW(Long idContrato, String nomeJanela) {
		super(null, ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") + nomeJanela);
		getTablePanel().setGridControler(ContratoVendaMovimentoRN.getInstance().getGridPorIdContrato(Contexto.getInstance().getSessao(), idContrato));
		this.setBtnIncluirVisible(false);
		this.setBtnAlterarVisible(false);
		this.setBtnExcluirVisible(false);
		this.setBtnAuditoriaVisible(false);
		// Unlike the ClienteFinal window, this one also hides the view button.
		this.setBtnVisualizarVisible(false);
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Returns null, so no transaction object is supplied to the base window.
		return null;
	}

}
