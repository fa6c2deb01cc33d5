/*
 * Registers the CTE module with the licensing and menu framework. It reports its license product,
 * its functionality and its Modulo, and adds its menu entries and preferences to the objects
 * passed in. carregarMenu reads module state from the ModuloManager singleton and checks which ids
 * the menu already holds, so its result depends on which other modules are active when it runs.
 * Most text arguments come from static IiIIiiiiiiIiiI calls.
 */
package br.telnerio.commons.modulo.cte;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

import java.util.Collections;
import java.util.List;

public class ModuloCTE implements InterfaceModulo{

	public List<ProdutoLicenca> getLicencas() {
		return Collections.singletonList(ProdutoLicenca.CTE);
	}

	public void carregarMenu(BaseUnicoMenu menu) {
		// Submenu 89 is registered first, and programs 87, 86 and 1358 pass 89 as their second
		// argument, the same pairing that program 137 later uses with submenu 1000023.
		menu.addSubMenu(89, 8, 0, Configuracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.CTE);
		menu.addPrograma(87, 89, 0, ResultadoSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.CTE);
		menu.addPrograma(86, 89, 0, Configuracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.CTE);
		// Programs 216, 221 and 1371 pass 201 as their second argument, and 221 and 1371 also pass
		// the IMPRESSAO command bar icon.
		menu.addPrograma(216, 201, 0, ResultadoSicoob.IiIIiiiiiiIiiI(""), ProdutoLicenca.CTE);
		menu.addPrograma(221, 201, 0, Configuracao.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.CTE);
		menu.addPrograma(1371, 201, 0, ResultadoSicoob.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,
				ProdutoLicenca.CTE);
		menu.addPrograma(1358, 89, 0, Configuracao.IiIIiiiiiiIiiI(""), ProdutoLicenca.CTE);

		// True only when both the CTE and MANIFESTO modules are active and the menu has no entry
		// 1000023 yet, so a repeated call will not add the shared submenu a second time.
		boolean moduloCTESemMenu = ModuloManager.getInstance().isAtivo(Modulo.CTE) && ModuloManager.getInstance().isAtivo(Modulo.MANIFESTO) && !menu.isContemMenuPorID(1000023);
		// When the flag is set, submenu 1000023 and program 137 under it are licensed to both CTE
		// and MDFE.
		menu.condicao(moduloCTESemMenu).addSubMenu(1000023, 8, 0, ResultadoSicoob.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[] {ProdutoLicenca.CTE, ProdutoLicenca.MDFE});
		menu.condicao(moduloCTESemMenu).addPrograma(137, 1000023, 0, Configuracao.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[] {ProdutoLicenca.CTE, ProdutoLicenca.MDFE});
		// Fallback for program 137: it goes under 89, licensed to CTE alone, only when MANIFESTO
		// is inactive. With CTE on and MANIFESTO off, the flag is false and this condition is
		// true. With both on and 1000023 already present, both conditions are false, so 137 is not
		// added here.
		menu.condicao(!moduloCTESemMenu && !ModuloManager.getInstance().isAtivo(Modulo.MANIFESTO)).addPrograma(
				137, 89, 0, ResultadoSicoob.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[] {ProdutoLicenca.CTE});
	}

	public void carregarAtalhoMenu(BaseUnicoMenu menu) {

	}

	/**
	 * Adds four visible preferences, each with an empty ProdutoLicenca array. 1000067 goes through
	 * adicionarPropriedadeGravarGrupoTodasFiliais, 473 and 616 are Boolean checkboxes, and 854 is
	 * a String field.
	 */
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000067,
				"", new ProdutoLicenca[0]);
		propriedades.add(new Propriedade(473,
						Configuracao.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""),
						Boolean.class, "", PropriedadeTipo.CHECKBOX, Configuracao.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

		propriedades.add(new Propriedade(616,
				ResultadoSicoob.IiIIiiiiiiIiiI(""),
				Configuracao.IiIIiiiiiiIiiI(""), Boolean.class, "",
				PropriedadeTipo.CHECKBOX, ResultadoSicoob.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

		propriedades.add(new Propriedade(854,
				Configuracao.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), String.class, "", PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
	}

	/**
	 * Ids 207, 227, 208 and 206 are given only an empty-string second argument, with no type or
	 * label.
	 */
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		propriedades.add(new Propriedade(207, ""));
		propriedades.add(new Propriedade(227, ""));
		propriedades.add(new Propriedade(208, ""));
		propriedades.add(new Propriedade(206, ""));
	}
	
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {}

	@Override
	public boolean isAtivado() {
		// Both checks must hold, and && skips isModuloAtivo whenever isLicenciado returns false.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		return Collections.singletonList(Funcionalidade.OUTRAS_INFORMACOES_CTE);
	}
	
	@Override
	public Modulo getModulo() {
		return Modulo.CTE;
	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}

	@Override
	public boolean isWeb() {
		// 1+1>1 is always true, so this module always reports itself as web.
		return 1+1>1;
	}

}
