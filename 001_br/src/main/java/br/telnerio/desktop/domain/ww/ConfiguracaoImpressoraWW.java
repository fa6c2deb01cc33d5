/*
 * List window for printer configurations, driven by the printer configuration rule. For editing it
 * creates a ConfiguracaoImpressoraTransacao with the current id and a status text.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.domain.regranegocio.ConfiguracaoImpressoraRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;

public class ConfiguracaoImpressoraWW extends JanelaTrabalharCom<ConfiguracaoImpressoraRN> {

	public ConfiguracaoImpressoraWW() {
		super(null, ConfiguradorPainelPrecoApp.getTextoPainel(""));

		setRegraNegocio(ConfiguracaoImpressoraRN.getInstance());
		// The ID and description columns are set before montaJanela is called.
		setColunaID("");
		setColunaDescricao("");

		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new ConfiguracaoImpressoraTransacao(getId(), UnicoStatusBar.getTextoStatus(""));
	}

}
