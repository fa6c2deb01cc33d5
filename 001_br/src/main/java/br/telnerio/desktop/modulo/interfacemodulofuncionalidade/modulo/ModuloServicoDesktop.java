/*
 * Opens the ServicoWW window for menu code 7 and returns getChamadaMenu's result, with a null
 * window for every other code. No patches are added.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.produto.ww.ServicoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class ModuloServicoDesktop implements InterfaceModuloDesktop {
	
    @Override
    public ChamadaMenu getPrograma(int codigoMenu) throws UnicoMensagemUsuarioException {
        Janela janela = null;
        switch (codigoMenu) {
		    case 7:
		        janela = new ServicoWW();
		        break;
			default:
				janela = null;
				break;
		}
		return getChamadaMenu(codigoMenu, janela, null);
	}


    @Override
    public void carregarPatchs(List<PatchModel> patchsModel) {
        // nada a fazer
    }

	@Override
	public Modulo getModulo() {
		// Reports Modulo.PRODUTO rather than a separate module value, so this class is identified
		// with that module.
		return Modulo.PRODUTO;
	}
}
