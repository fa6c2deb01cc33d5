/*
 * Declares a licensed module for the SPED Fiscal area: it reports the license products and
 * features that belong to it and its Modulo constant, and registers its menu entries. carregarMenu
 * adds one submenu and a series of programs, each passed a list of ProdutoLicenca values. Some of
 * those calls are wrapped in condicao so they depend on whether the system runs on the web, off
 * the web, or with the SPED_FISCAL module active. isAtivado requires both a license and an active
 * module, and the preference, shortcut and task hooks do nothing.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;

import java.util.Arrays;
import java.util.List;

import evdemex.helper.ConsultaContaHelper;

public class ModuloSPEDFiscal implements InterfaceModulo {

	/**
	 * Returns a fixed-size list of four products; Arrays.asList rejects add and remove, so a
	 * caller that needs to change it must copy it first.
	 */
	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.SPED, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menuPrincipal) {
		// Declares the submenu numbered 73, the value most later addPrograma calls pass as their
		// second argument; it lists eight license products, more than most entries below, which
		// list four.
		menuPrincipal.addSubMenu(73, 8, 0, Parametros.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED_PISCOFINS, ProdutoLicenca.SPED_CONTRIBUICOES, ProdutoLicenca.SPED_PISCOFINS_PLUS, ProdutoLicenca.SPED_CONTRIBUICOES_PLUS, ProdutoLicenca.SPED, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS);
		menuPrincipal.addPrograma(31, 73, 0, ConsultaContaHelper.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS);
		menuPrincipal.addPrograma(1114, 73, 0, Parametros.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS);
		// Like entry 1106 below, this entry also accepts the SPED_PISCOFINS and SPED_CONTRIBUICOES
		// products, eight in total.
		menuPrincipal.addPrograma(1102, 73, 0, ConsultaContaHelper.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.SPED_PISCOFINS, ProdutoLicenca.SPED_CONTRIBUICOES, ProdutoLicenca.SPED_PISCOFINS_PLUS, ProdutoLicenca.SPED_CONTRIBUICOES_PLUS, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		// submenu only added on the web version
		BaseUnicoMenu menuWeb = menuPrincipal.condicao(UnicoSistema.isWeb());
		menuWeb.addSubMenu(10005, 10004, 0, Parametros.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED_CONTRIBUICOES, ProdutoLicenca.SPED_PISCOFINS_PLUS, ProdutoLicenca.SPED_CONTRIBUICOES_PLUS, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menuPrincipal.addPrograma(1106, 73, 0, ConsultaContaHelper.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.SPED_PISCOFINS, ProdutoLicenca.SPED_CONTRIBUICOES, ProdutoLicenca.SPED_PISCOFINS_PLUS, ProdutoLicenca.SPED_CONTRIBUICOES_PLUS, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menuPrincipal.addPrograma(100, 73, 0, Parametros.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

		menuPrincipal.addPrograma(1112, 73, 0, ConsultaContaHelper.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menuPrincipal.addPrograma(1424, 73, 0, Parametros.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

		// only added when the SPED Fiscal module is active
		menuPrincipal.condicao(ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL)).addPrograma(1104, 1329, 0, ConsultaContaHelper.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.SPED, ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

		menuPrincipal.addPrograma(1113, 73, 0, Parametros.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menuPrincipal.addPrograma(1310, 73, 0, ConsultaContaHelper.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);		
		menuPrincipal.addPrograma(1431, 73, 0, Parametros.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menuPrincipal.addPrograma(1432, 73, 0, ConsultaContaHelper.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menuPrincipal.addPrograma(1435, 73, 0, Parametros.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		// Entry 1436 is registered twice with opposite isWeb() conditions and the same icon and
		// products; only its second argument differs, 201 off the web and 10002 on the web.
		menuPrincipal.condicao(!UnicoSistema.isWeb()).addPrograma(1436, 201, 0, ConsultaContaHelper.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menuPrincipal.condicao(UnicoSistema.isWeb() ).addPrograma(1436, 10002, 0, Parametros.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menuPrincipal.addPrograma(1111, 73, 0, ConsultaContaHelper.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menuPrincipal.addPrograma(1119, 73, 0, Parametros.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menuPrincipal.addPrograma(1120, 73, 0, ConsultaContaHelper.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menuPrincipal.addPrograma(1127, 73, 0, Parametros.IiIIiiiiiiIiiI(""), ProdutoLicenca.SPED, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		// Entry 1128 is the only one gated solely by REGIME_ESPECIAL, a product that no other
		// entry lists.
		menuPrincipal.addPrograma(1128, 73, 0, ConsultaContaHelper.IiIIiiiiiiIiiI(""), ProdutoLicenca.REGIME_ESPECIAL);
	}

	/**
	 * No shortcuts, preferences, hidden preferences or startup tasks are registered; these hooks
	 * are empty overrides.
	 */
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menuPrincipal) {
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades preferencias) {
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades preferenciasInvisiveis) {
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	@Override
	public boolean isAtivado() {
		// The && short-circuits, so isModuloAtivo is not consulted when isLicenciado returns
		// false.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Four features, returned as a fixed-size list like getLicencas.
		return Arrays.asList(
				Funcionalidade.EXPORTACAO_SPED_FISCAL_CONTABILIDADE
				, Funcionalidade.SPED_FISCAL_E116
				, Funcionalidade.GERACAO_SPED_FISCAL_BLOCO_K
				, Funcionalidade.SPED_FISCAL_CONTA_CONTABIL
		);
	}

	@Override
	public Modulo getModulo() {
		// The same constant that carregarMenu checks through ModuloManager before adding entry
		// 1104.
		return Modulo.SPED_FISCAL;
	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}	
	
}
