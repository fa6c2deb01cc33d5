/*
 * Edit window for printer configurations that pairs a ConfiguracaoImpressoraView form with the
 * printer configuration rule. After the base class binds an id, it reloads the record to select
 * that record's driver in the combo.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ConfiguracaoImpressora;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoImpressoraRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ConfiguracaoImpressoraTransacao extends JanelaTransacao<ConfiguracaoImpressoraView> {

	public ConfiguracaoImpressoraTransacao(String id, String status) {
		super(id, status);
		setFormPanel(new ConfiguracaoImpressoraView());
		setRegraNegocio(ConfiguracaoImpressoraRN.getInstance());
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);

		ConfiguracaoImpressora configImpressora;

		// The id is cast to Long, and if no record is found the driver selection is left
		// unchanged.
		if ((configImpressora = ConfiguracaoImpressoraRN.getInstance().buscarPorId((Long) id)) != null) {
			getFormPanel().getComboDriver().setSelectedItem(configImpressora.getDriver());
		}
	}
}
