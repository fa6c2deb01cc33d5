/*
 * Opens the region registration window RegiaoEntidadeWW for menu code 65 under the REGIAO feature.
 * Any other code gives a null window, and carregarPatchs leaves the list unchanged.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.entidade.ww.RegiaoEntidadeWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeRegiaoDesktop implements InterfaceFuncionalidadeDesktop {

	public ChamadaMenu getPrograma(int programa)
			throws UnicoMensagemUsuarioException {
		// Declared as RegiaoEntidadeWW since it is the only window here. Any code other than 65
		// leaves it null.
		RegiaoEntidadeWW janela = null;
		switch (programa) {
			case 65:
				janela = new RegiaoEntidadeWW();
				break;	
			default:
				break;
		}
		
		// Passes 65 with a new window, or the unmatched code with null.
		return getChamadaMenu(programa, janela, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> patchs) {
		
	}
	
	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.REGIAO;
	}
}
