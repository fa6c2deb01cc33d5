/*
 * Opens the list-and-edit window for DANFE NFC-e configurations, backed by the
 * ConfiguracaoDanfeNfceRN singleton, and creates a ConfiguracaoDanfeNfceTransacao whenever a child
 * transaction is requested.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.domain.regranegocio.ConfiguracaoDanfeNfceRN;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.SenhaMagicaDialog;

public class ConfiguracaoDanfeNfceWW extends JanelaTrabalharCom<ConfiguracaoDanfeNfceRN> {
	
	public ConfiguracaoDanfeNfceWW() {
		super(null, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		// The business-rule object is attached before montaJanela builds the window.
		this.setRegraNegocio(ConfiguracaoDanfeNfceRN.getInstance());		
		this.montaJanela();
		this.setColunaDescricao("");
	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha() {		
		// The id returned by getId() is handed to the new transaction.
		return new ConfiguracaoDanfeNfceTransacao(getId(), SenhaMagicaDialog.IIiiIiiiiIIii(""));
	}

}
