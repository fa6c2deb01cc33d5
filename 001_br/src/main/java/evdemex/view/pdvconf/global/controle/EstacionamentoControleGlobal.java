/*
 * Controls the parking tab. isLicenciado reports the license manager's self-parking integration
 * flag. Loading and saving are handed to the tab's form, which receives the model's getString and
 * setProp as method references and so reads and writes its own keys.
 */
package evdemex.view.pdvconf.global.controle;

import br.telnerio.commons.core.licenca.LicencaManager;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.EstacionamentoAbaGlobal;

public class EstacionamentoControleGlobal extends PanelControle<EstacionamentoAbaGlobal> {

	private final PdvConfGlobalModel model;

	public EstacionamentoControleGlobal(PdvConfGlobalModel model) {
		super(new EstacionamentoAbaGlobal());

		this.model = model;
	}

	@Override
	public boolean isLicenciado() {
		return LicencaManager.getInstance().isIntegracaoSelfParking();
	}

	@Override
	protected void inicializarPropriedades() {
		panel.getFormEstacionamento().carregarCombos(model::getString);
	}

	@Override
	protected void adicionarValidacoes() {
		// The lambda ignores comp and value and runs the whole form's validar, so the convenio
		// combo's validation result depends on the form's full state.
		addValidacao(panel.getFormEstacionamento().getCmbConvenio(), (comp, value) -> panel.getFormEstacionamento().validar());
	}

	@Override
	public void gravarPropriedades() {
		panel.getFormEstacionamento().gravarCombos(model::setProp);
	}
}
