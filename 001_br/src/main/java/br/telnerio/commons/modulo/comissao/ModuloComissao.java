/*
 * Registers the commission module through the InterfaceModulo callbacks. It reports the two
 * products that license it, the single feature it enables and its Modulo constant. When called, it
 * adds a submenu with three programs and one separate program to the menu, and five preference
 * entries to the properties. Only carregarMenu and carregarPreferencias change the objects they
 * receive; the other callbacks leave them untouched. Activation needs both a license and the
 * module being switched on, and the module is not on by default.
 */
package br.telnerio.commons.modulo.comissao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Arrays;
import java.util.List;

public class ModuloComissao implements InterfaceModulo {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Arrays.asList returns a fixed-size list, so callers cannot add products to it or remove
		// products from it.
		return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
	}
	
	@Override
	public void carregarMenu(BaseUnicoMenu mm) {
		// Program 56 passes 1000012 as its second argument, unlike the three programs below. Like
		// every entry in this method, it lists GNIO and UNIPLUS as its products.
		mm.addPrograma(56, 1000012, 0, Formula.IiIIiiiiiiIiiI(""), ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);
		// Submenu 426 is added before the three programs that pass 426 as their second argument.
		mm.addSubMenu(426, 401, 0, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);
		
		// Programs 427 to 429 differ only in their label and icon: 427 and 428 share the
		// CONTASAPAGAR icon and 429 uses IMPRIMIR.
		mm.addPrograma(427, 426, 0, Formula.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTASAPAGAR, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);
		mm.addPrograma(428, 426, 0, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTASAPAGAR, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);
		mm.addPrograma(429, 426, 0, Formula.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.IMPRIMIR, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);
		
	}
	
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu mm) {
		
	}
	
	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// Property 1000003 goes through adicionarPropriedadeGravarGrupoTodasFiliais rather than
		// add, unlike the Propriedade objects built below.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000003, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
		
		// Property 347 is an Integer combo whose two-element String array holds its choices. Like
		// the three checkboxes below, it passes an empty ProdutoLicenca array.
		propriedades.add(new Propriedade(347, Formula.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Integer.class, Formula.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, new String[] {InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")}, new ProdutoLicenca[0]));
		// Properties 180, 346 and 370 are Boolean checkboxes built with the same argument pattern
		// and differ only in their id and text values.
		propriedades.add(new Propriedade(180, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), Boolean.class, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, Formula.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(346, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), Boolean.class, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, Formula.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		propriedades.add(new Propriedade(370, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), Boolean.class, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, Formula.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
		
		
	}
	
	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		
	}
	
	/**
	 * Runs no tasks, so the declared UnicoMensagemUsuarioException is never thrown from here.
	 */
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		
	}
	
	@Override
	public boolean isAtivado() {
		// The && short-circuits, so isModuloAtivo is not called when isLicenciado returns false.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		return Arrays.asList(Funcionalidade.SEGUNDO_COMISSIONADO);
	}
	
	@Override
	public Modulo getModulo() {
		return Modulo.COMISSAO;
	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}
}
