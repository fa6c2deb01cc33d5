/*
 * Opens the cockpit transaction for menu index 110 and returns getChamadaMenu for it. Any other
 * index yields a call built with a null window.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.cockpit.CockpitTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;

import java.util.List;

public class ModuloCockpitDesktop implements InterfaceModuloDesktop {
	public ChamadaMenu getPrograma(int indice) throws UnicoMensagemUsuarioException {
		// Declared with the concrete CockpitTransacao type, since it is the only window this
		// provider builds.
		CockpitTransacao cockpitTransacao = null;

		switch (indice) {
			case 110:
				cockpitTransacao = new CockpitTransacao();
				break;
		}
		return getChamadaMenu(indice, cockpitTransacao, null);

	}

	@Override
	public void carregarPatchs(List<PatchModel> patchModels) {

	}

	@Override
	public Modulo getModulo() {
		// Ties this provider to Modulo.COCKPIT.
		return Modulo.COCKPIT;
	}

}
