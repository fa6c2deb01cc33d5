/*
 * Declares the BEEMORE feature for the licensing layer. It needs the UNIPLUS license, has no
 * aggregated features, adds no menu entries and runs no tasks. Its only work is registering three
 * visible preferences, and it is active only when both isLicenciado and isFuncionalidadeAtivo
 * hold.
 */
package br.telnerio.commons.modulo.integracao.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

import java.util.Collections;
import java.util.List;

import evlarix.unimobile.pojo.ProdutoEanRP;

public class FuncionalidadeBeemore implements InterfaceFuncionalidade
{
	@Override
	public Funcionalidade getFuncionalidade()
	{
		return Funcionalidade.BEEMORE;
	}
	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas()
	{
		// The method returns an empty immutable list rather than null, unlike the other features
		// here, so callers can iterate over it directly.
		return Collections.emptyList();
	}
	@Override
	public List<ProdutoLicenca> getLicencas()
	{
		return Collections.singletonList(ProdutoLicenca.UNIPLUS);
	}
	@Override
	public void carregarMenu(BaseUnicoMenu menu)
	{
	}
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu)
	{
	}
	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades)
	{
		// Registers three Propriedade entries, all tied to the UNIPLUS license. 1099 and 1103 are
		// String values of type STRING with empty third and seventh arguments. 1104 is a Boolean
		// CHECKBOX whose seventh argument comes from ContatoClienteREST.IiIIiiiiiiIiiI.
		propriedades.add(new Propriedade(1099, ContatoClienteREST.IiIIiiiiiiIiiI(""), "", String.class, ProdutoEanRP.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", ProdutoLicenca.UNIPLUS));
		propriedades.add(new Propriedade(1103, ContatoClienteREST.IiIIiiiiiiIiiI(""), "", String.class, ProdutoEanRP.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", ProdutoLicenca.UNIPLUS));
		propriedades.add(new Propriedade(1104, ContatoClienteREST.IiIIiiiiiiIiiI(""), "", Boolean.class, ProdutoEanRP.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ContatoClienteREST.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS));
	}
	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades)
	{
	}
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException
	{
	}
	@Override
	public boolean isValorDefault()
	{
		return false;
	}
	@Override
	public boolean isAtivado()
	{
		// Both checks must pass, so a feature that is licensed but switched off reports false.
		return isLicenciado() && isFuncionalidadeAtivo();
	}
}
