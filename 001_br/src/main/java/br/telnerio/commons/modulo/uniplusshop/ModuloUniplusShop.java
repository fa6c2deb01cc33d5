/*
 * Registers the Uniplus Shop module with the licensing system. It names the three license products
 * that unlock it, builds its menu tree and reports when it counts as active. carregarMenu first
 * adds menu 9001, then hangs programs under that id. Most entries are gated on
 * UnicoSistema.isWeb(), and one is also gated on the RETIRADA_MERCADORIA_SHOP feature that
 * getFuncionalidades declares. isAtivado and isConfiguravel rely on isLicenciado, isModuloAtivo
 * and isWeb, which this class calls but does not define, so they come from InterfaceModulo.
 */
package br.telnerio.commons.modulo.uniplusshop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evdemex.InicializacaoPDVWindowsUtil;

public class ModuloUniplusShop implements InterfaceModulo {

	/**
	 * The same array is passed to every menu entry and backs getLicencas, so editing it changes
	 * both the menu gating and the declared licenses.
	 */
	private static final ProdutoLicenca[] LICENCAS = new ProdutoLicenca[] {ProdutoLicenca.UNIPLUS_SHOP100, ProdutoLicenca.UNIPLUS_SHOP1000, ProdutoLicenca.UNIPLUS_SHOP_ILIMITADO};

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Arrays.asList gives a fixed-size view backed by LICENCAS: add or remove throws
		// UnsupportedOperationException, and set writes through to the shared array.
		return Arrays.asList(LICENCAS);
	}

	/**
	 * Each line calls condicao first, which gates the add that follows on it. The entry with id
	 * 9001 is added before the entries that name 9001 as their parent.
	 */
	@Override
	public void carregarMenu(final BaseUnicoMenu menu) {
		// Menu Shop
		menu.condicao(UnicoSistema.isWeb()).addMenu(9001, 0, InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), LICENCAS);
		// Submenu 9003 sits under 9001, while the programs below attach directly to 9001 rather
		// than to 9003.
		menu.condicao(UnicoSistema.isWeb()).addSubMenu(9003, 9001, 0, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), LICENCAS);

		menu.condicao(UnicoSistema.isWeb()).addPrograma(9002, 9001, 0, InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9005, 9001, 0, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9006, 9001, 0, InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9007, 9001, 0, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9008, 9001, 0, InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9010, 9001, 0, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9011, 9001, 0, InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9012, 9001, 0, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9013, 9001, 0, InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9018, 9001, 0, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9014, 9001, 0, InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9015, 9001, 0, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9016, 9001, 0, InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);
		// Program 1524 lies outside the 9000 range but still attaches under 9001, and uses the
		// print icon like 9017.
		menu.condicao(UnicoSistema.isWeb()).addPrograma(1524, 9001, 0, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, LICENCAS);
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9017, 9001, 0, InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, LICENCAS);
		// This entry needs two conditions: it is shown only on web and only when the
		// RETIRADA_MERCADORIA_SHOP feature reports active.
		menu.condicao(UnicoSistema.isWeb() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RETIRADA_MERCADORIA_SHOP)).addPrograma(9019, 9001, 0, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.BALANCA_CONFIG, LICENCAS);

		// Ficha Tecnica
		menu.condicao(!UnicoSistema.isWeb()).addSubMenu(9001, 1406, 0, InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), LICENCAS);
		// These three programs have no condicao, so they are added in both modes. Their parent
		// 9001 is the top-level menu on web, or the submenu under 1406 otherwise.
		menu.addPrograma(9004, 9001, 0, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, LICENCAS);
		menu.addPrograma(9009, 9001, 0, InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, LICENCAS);
		menu.addPrograma(9020, 9001, 0, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, LICENCAS);
	}

	/**
	 * Left empty: the module adds no shortcuts, preferences or startup tasks.
	 */
	@Override
	public void carregarAtalhoMenu(final BaseUnicoMenu menu) {
		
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
	public boolean isAtivado() {
		// The && operators short-circuit, so the checks run in order. For example, when
		// isLicenciado returns false, isModuloAtivo and isWeb are not called and the result is
		// false.
		return isLicenciado() && isModuloAtivo() && isWeb();
	}

	@Override
	public Modulo getModulo() {
		return Modulo.UNIPLUS_SHOP;
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// The list is immutable and holds one element, the same feature that gates program 9019.
		return Collections.singletonList(Funcionalidade.RETIRADA_MERCADORIA_SHOP);
	}

	@Override
	public boolean isModuloDefault() {
		// Returning false means the module is not counted as a default one.
		return false;
	}

	@Override
	public boolean isConfiguravel(final Sessao sessao) {
		// The sessao argument is ignored, so configurability depends only on running on web.
		return isWeb();
	}
}
