/*
 * Sets up the list window for OperacaoGeradoraCredito records. The constructor sets the
 * OperacaoGeradoraCreditoRN singleton and the description column before montaJanela runs.
 * criaTransacaoFilha opens an OperacaoGeradoraCreditoTransacao for this window's id.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.OperacaoGeradoraCreditoRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class OperacaoGeradoraCreditoWW extends JanelaTrabalharCom<OperacaoGeradoraCreditoRN> {

	public static final long serialVersionUID = 6348582900493369294L;

	public OperacaoGeradoraCreditoWW() {
		super(null, LogCampoTab.decodificar("")); //$NON-NLS-1$
		this.setRegraNegocio(OperacaoGeradoraCreditoRN.getInstance());
		this.setColunaDescricao(ActionAcertarSaldoEstoqueNFENegada.decodificar("")); //$NON-NLS-1$

		this.montaJanela();
	}


	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Each call builds a new transaction window and passes it the id from getId().
		return new OperacaoGeradoraCreditoTransacao(this.getId(), LogCampoTab.decodificar("")); //$NON-NLS-1$
	}

}
