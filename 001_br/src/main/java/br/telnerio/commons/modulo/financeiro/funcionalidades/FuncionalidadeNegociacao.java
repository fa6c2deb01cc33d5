/*
 * Declares the NEGOCIACAO feature to the licensing layer, limited to the UNIPLUS and GNIO
 * products. When the menu and preference hooks are called, it appends one menu program, one
 * visible Integer preference and one hidden Boolean preference. Those hooks only add to the
 * BaseUnicoMenu or Propriedades they receive and return nothing.
 */
package br.telnerio.commons.modulo.financeiro.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Arrays;
import java.util.List;

import evlarix.integracao.abrahao.json.ItemResult;

public class FuncionalidadeNegociacao implements InterfaceFuncionalidade
{
	@Override
	public List<ProdutoLicenca> getLicencas()
	{
		// Arrays.asList gives a fixed-size list, so a caller that tries to add or remove a product
		// gets an UnsupportedOperationException.
		return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu rootMenu)
	{
		// The product array holds the same two products as getLicencas, listed in the opposite
		// order. Keep the two in step when a product is added or removed.
		rootMenu.addPrograma(437, 401, 0, ItemResult.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CONTASARECEBER,
				new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS });
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu rootMenu)
	{
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades)
	{
		// The value class Integer and PropriedadeTipo.INTEIRO are passed together for preference
		// 371. Its product array is empty.
		propriedades.add(new Propriedade(371, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
				ItemResult.IiIIiiiiiiIiiI(""), Integer.class, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.INTEIRO, "", new ProdutoLicenca[] {}));
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades)
	{
		// Hidden preference 373 pairs Boolean.class with PropriedadeTipo.CHECKBOX. It is added
		// only through the invisible-preferences hook, not alongside preference 371.
		propriedades.add(new Propriedade(373, ItemResult.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
				Boolean.class, ItemResult.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException { }

	@Override
	public boolean isAtivado()
	{
		// Both inherited checks must pass. Because && short-circuits, isFuncionalidadeAtivo is not
		// called when isLicenciado returns false.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade()
	{
		return Funcionalidade.NEGOCIACAO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas()
	{
		// This returns null rather than an empty list, so callers must check for null before
		// iterating.
		return null;
	}

}
