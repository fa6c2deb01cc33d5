/*
 * Declares the OPERACAO_FISCAL feature, licensed only under OPFISCAL, along with the menu program
 * and preferences it brings. carregarMenu adds program 226. carregarPreferencias registers two
 * boolean checkboxes, 372 and 747, plus a Long combo, 352. carregarPreferenciasInvisiveis adds
 * further codes, each with an empty string.
 */
package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoEstadoMercadoLivre;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeOperacaoFiscal implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.OPFISCAL);
	}

	/**
	 * True only when both inherited checks pass; && skips isFuncionalidadeAtivo when the license
	 * check fails.
	 */
	@Override
	public boolean isAtivado() {
		if (isLicenciado() && isFuncionalidadeAtivo()) {
			return true;
		}
		return false;
	}
	
	/**
	 * The program is added with products UNIPLUS and GNIO, not the OPFISCAL product that
	 * getLicencas returns.
	 */
	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
	
			menu.addPrograma(226, 1000005, 0, IbsUfIPM.IiIIiiiiiiIiiI(""), 
					new ProdutoLicenca[] { ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
	
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		
		// Codes 372 and 747 are read as booleans by
		// FuncionalidadeNaturezaOperacaoEstado.carregarMenu to decide whether its program shows,
		// so changing their code or type affects that menu entry.
		propriedades.add(
				new Propriedade(372, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), 
						IbsUfIPM.IiIIiiiiiiIiiI(""), 
						Boolean.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), 
						PropriedadeTipo.CHECKBOX,
						IbsUfIPM.IiIIiiiiiiIiiI(""), 
						new ProdutoLicenca[] {}));
		
		propriedades.add(
				new Propriedade(747, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), 
						IbsUfIPM.IiIIiiiiiiIiiI(""), 
						Boolean.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), 
						PropriedadeTipo.CHECKBOX,
						IbsUfIPM.IiIIiiiiiiIiiI(""), 
						new ProdutoLicenca[] {}));
		
		// The combo options come from OperacaoFiscalRN.getCombo(sessao) and are fetched on every
		// call, so they follow the session passed in. Unlike the two checkboxes, this constructor
		// call takes an extra empty-string argument.
		propriedades.add(
				new Propriedade(352, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), 
						IbsUfIPM.IiIIiiiiiiIiiI(""), 
						Long.class, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), 
						PropriedadeTipo.COMBO_DINAMICO, OperacaoFiscalRN.getInstance().getCombo(sessao), "", new ProdutoLicenca[] {}));
	}

	/**
	 * Adds fourteen codes, not in numeric order (354 follows 358). Code 352 is not among them,
	 * because carregarPreferencias registers it as a combo.
	 */
	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
	
		// códigos das propriedades de operação fiscal mantidas sem exibição
		propriedades.add(new Propriedade(351, ""));
		
		propriedades.add(new Propriedade(353, ""));
		propriedades.add(new Propriedade(355, ""));
		propriedades.add(new Propriedade(356, ""));
		propriedades.add(new Propriedade(357, ""));
		propriedades.add(new Propriedade(358, ""));
		propriedades.add(new Propriedade(354, ""));
		propriedades.add(new Propriedade(359, ""));
		propriedades.add(new Propriedade(360, ""));
		propriedades.add(new Propriedade(361, ""));
		propriedades.add(new Propriedade(889, ""));
		propriedades.add(new Propriedade(378, ""));
		propriedades.add(new Propriedade(419, ""));
		propriedades.add(new Propriedade(420, ""));
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.OPERACAO_FISCAL;
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		
	}

	/**
	 * Returns null; callers must check before iterating.
	 */
	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}

}
