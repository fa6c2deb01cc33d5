/*
 * Maps menu indices to a stockroom requisition window and passes the result, with the index, to
 * getChamadaMenu, which builds the menu call. Index 808 opens the requisition with type 0. Index
 * 816 opens it with type 1, or with type 2 when the logged-in user is an administrator.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.desktop.modulo.almoxarifado.ww.RequisicaoAlmoxarifadoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;

import java.util.List;

public class ModuloAlmoxarifadoDesktop implements InterfaceModuloDesktop {
	public ChamadaMenu getPrograma(int indice) throws UnicoMensagemUsuarioException {

		// Stays null for any index other than 808 or 816, and that null is still passed to
		// getChamadaMenu.
		RequisicaoAlmoxarifadoWW janela = null;

		int tipo;

		switch (indice) {

			case 808:
				tipo = 0;
				janela = new RequisicaoAlmoxarifadoWW(tipo);
				break;

			case 816:
				tipo = 1;
				janela = new RequisicaoAlmoxarifadoWW(tipo);

				// administradores abrem a requisição com o tipo 2
				if (Contexto.getInstance().getUsuario().isAdministrador()) {
					tipo = 2;
					// For an administrator opening 816, the type-1 window built just above is
					// dropped and this type-2 window takes its place. For example, 816 opened by a
					// non-administrator keeps type 1.
					janela = new RequisicaoAlmoxarifadoWW(tipo);
				}
				break;
		}
		return getChamadaMenu(indice, janela, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> patchModels) {

	}

	@Override
	public Modulo getModulo() {
		return Modulo.ALMOXARIFADO;
	}

}
