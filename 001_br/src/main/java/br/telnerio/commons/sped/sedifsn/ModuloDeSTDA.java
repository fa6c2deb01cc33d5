/*
 * Plugs the DESTDA product into the licensed module system: it declares DESTDA as its only license
 * and adds one submenu and two programs to the menu, all tied to that license. The other hooks do
 * nothing, and the module counts as active only when both the license and module checks pass.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;

import java.util.Collections;
import java.util.List;

import evdemex.processa.ProcessaProducao;

public class ModuloDeSTDA implements InterfaceModulo {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Collections.singletonList(ProdutoLicenca.DESTDA);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		// The last program call below reuses 1433, the number this submenu is added with.
		menu.addSubMenu(1433, 8, 0, ProcessaProducao.IiIIiiiiiiIiiI(""), ProdutoLicenca.DESTDA);
		
		menu.addPrograma(1115, 1329, 0, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ProdutoLicenca.DESTDA);
		menu.addPrograma(1434, 1433, 0, ProcessaProducao.IiIIiiiiiiIiiI(""), ProdutoLicenca.DESTDA);
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {

	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}

	@Override
	public boolean isAtivado() {
		// Both inherited checks must return true for the module to count as active.
		return this.isLicenciado() && this.isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Returns null rather than an empty list, so callers must handle null.
		return null;
	}

    @Override
    public Modulo getModulo() {
        return null;
    }

}
