/*
 * List window for ReceitaIcms records. It sets the ReceitaIcmsRN singleton, builds the window, and
 * opens a ReceitaIcmsTransacao for the selected id.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.ReceitaIcmsRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

public class ReceitaIcmsWW extends JanelaTrabalharCom<ReceitaIcmsRN> {

	public ReceitaIcmsWW() {
		super(null, ActionAtualizacaoInternetTransacao.decodificar(""));
		this.setRegraNegocio(ReceitaIcmsRN.getInstance());
		this.montaJanela();
		// The description column is set here after montaJanela, which is the reverse of the order
		// used in OperacaoGeradoraCreditoWW.
		this.setColunaDescricao(GerenciadorBackup.decodificar(""));
	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new ReceitaIcmsTransacao(this.getId(), ActionAtualizacaoInternetTransacao.decodificar(""));
	}

	

}
