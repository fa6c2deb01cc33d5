/*
 * Contributes nothing to the menu for the PRODUTO_EMPRESA feature; its only effect is one patch
 * entry added to the list the caller passes to carregarPatchs.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.produto.patches.PopulaProdutoEmpresaPatch;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeProdutoEmpresaDesktop implements InterfaceFuncionalidadeDesktop {

	@Override
	public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
		// Returns null for every program code without calling getChamadaMenu, unlike the sibling
		// classes.
		return null;
	}
		
	@Override
	public void carregarPatchs(List<PatchModel> patchs) {
		// Appends to the caller's list in place, so the list must be non-null and modifiable. Each
		// call adds one more PopulaProdutoEmpresaPatch entry with an empty ProdutoLicenca array.
		patchs.add(new PatchModel(ControleFactory.IIiiIiiiiIIii(""), PopulaProdutoEmpresaPatch.class, new ProdutoLicenca[0]));
	}
	
	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.PRODUTO_EMPRESA;
	}
}
