/*
 * List window for ParametroIntegracaoCotacaoRN records. The constructor sets the business rule and
 * description column, then calls montaJanela last. criaTransacaoFilha opens a
 * ParametrosIntegracaoCotacaoTransacao for the current id.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.modulo.integracao.cotacaocompras.ParametroIntegracaoCotacaoRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

public class ParametrosIntegracaoCotacaoWW extends JanelaTrabalharCom<ParametroIntegracaoCotacaoRN> {

	public static final long serialVersionUID = 1L;

	public ParametrosIntegracaoCotacaoWW() {
		super(null, LogCampoTab.IIiiIiiiiIIii(""));
		setRegraNegocio(ParametroIntegracaoCotacaoRN.getInstance());
		setColunaDescricao(GerenciadorBackup.IIiiIiiiiIIii(""));
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// getId() is passed as the child transaction's grid id, together with the parameter name.
		return new ParametrosIntegracaoCotacaoTransacao(getId(), LogCampoTab.IIiiIiiiiIIii(""));
	}
}
