/*
 * Lists DisponibilidadeVenda records through DisponibilidadeVendaRN and opens a new
 * DisponibilidadeVendaTransacao to edit each one, with this window's id as parent.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.modulo.evlarix.regranegocio.DisponibilidadeVendaRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class DisponibilidadeVendaWW extends JanelaTrabalharCom<DisponibilidadeVendaRN> {

	public DisponibilidadeVendaWW() {
		super(null, FormUtil.IIiiIiiiiIIii(""));
		setRegraNegocio(DisponibilidadeVendaRN.getInstance());
		montaJanela();
		// The description column is set only after montaJanela has built the window.
		setColunaDescricao("");
	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new DisponibilidadeVendaTransacao(getId(), GeraHelpSet.IIiiIiiiiIIii(""));
	}
}
