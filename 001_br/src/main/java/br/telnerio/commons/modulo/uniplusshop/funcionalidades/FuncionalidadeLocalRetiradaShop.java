/*
 * Describes the RETIRADA_MERCADORIA_SHOP feature, which is unlocked by the same three Uniplus Shop
 * license products as ModuloUniplusShop. It adds no menus, shortcuts, preferences or tasks of its
 * own. It reports active when it is licensed and switched on.
 */
package br.telnerio.commons.modulo.uniplusshop.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeLocalRetiradaShop implements InterfaceFuncionalidade{

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.RETIRADA_MERCADORIA_SHOP;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null, not an empty list, so any code reading the aggregated features must allow
		// for null.
		return null;
	}

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// A new list is built on each call. The three products repeat ModuloUniplusShop.LICENCAS
		// separately, so editing one list does not update the other.
		return Arrays.asList(ProdutoLicenca.UNIPLUS_SHOP100, ProdutoLicenca.UNIPLUS_SHOP1000, ProdutoLicenca.UNIPLUS_SHOP_ILIMITADO);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {

	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu atalhoMenu) {

	}

	@Override
	public void carregarPreferencias(Sessao cntSessao, Propriedades properties) {

	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao cntSessao, Propriedades properties) {

	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public boolean isValorDefault() {
		return false;
	}

	@Override
	public boolean isAtivado() {
		// Unlike the module, this check has no web condition, and it stops at isLicenciado when
		// that is false.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

}
