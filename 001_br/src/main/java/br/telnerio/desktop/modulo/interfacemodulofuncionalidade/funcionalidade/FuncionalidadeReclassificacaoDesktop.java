/*
 * Opens the windows for the RECLASSIFICACAO feature: code 817 builds FichaTecnicaDesagregacaoWW
 * and code 1415 builds DesmontagemProdutoWW. The two codes are far apart, but both live in one
 * switch. Other codes give a null window, and no patches are registered.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.desmontagem.DesmontagemProdutoWW;
import br.telnerio.desktop.modulo.producao.ww.FichaTecnicaDesagregacaoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeReclassificacaoDesktop implements InterfaceFuncionalidadeDesktop {

	public ChamadaMenu getPrograma(int programa)
			throws UnicoMensagemUsuarioException {
		// Typed as Janela because the two cases build windows from different modules. Stays null
		// when no case matches.
		Janela janela = null;
		switch (programa) {
			case 817:
				janela = new FichaTecnicaDesagregacaoWW();
				break;
			case 1415:
				janela = new DesmontagemProdutoWW();
				break;
			default:
				break;
		}
		
		// Each matched code gets a new window instance on every call.
		return getChamadaMenu(programa, janela, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> patchs) {
		
	}
	
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.RECLASSIFICACAO;
	}
}
