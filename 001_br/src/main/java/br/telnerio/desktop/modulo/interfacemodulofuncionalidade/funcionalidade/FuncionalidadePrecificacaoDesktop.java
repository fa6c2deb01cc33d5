/*
 * Opens the pricing window for menu code 1401 under the PRECIFICAO feature and adds no patches.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.preco.ww.PrecificacaoView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadePrecificacaoDesktop implements InterfaceFuncionalidadeDesktop {

	public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
		PrecificacaoView precificacaoView = null;
		// The switch has no default branch. Any code other than 1401, for example 1400, leaves
		// precificacaoView null, and that null is what getChamadaMenu receives.
		switch (programa) {
			case 1401:
				precificacaoView = new PrecificacaoView();
				break;
		}
		return getChamadaMenu(programa, precificacaoView, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> patchs) {
		
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.PRECIFICAO;
	}
}
