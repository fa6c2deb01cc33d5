/*
 * Declares the TICKET_REFEICAO feature for the UNIPLUS and GNIO products. It adds nothing to the
 * menu, shortcuts or preferences and runs no tasks. Unlike REABRIR_CHEQUE, it overrides
 * isValorDefault to return false.
 */
package br.telnerio.commons.modulo.financeiro.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeTicketRefeicao implements InterfaceFuncionalidade
{
	@Override
	public List<ProdutoLicenca> getLicencas()
	{
		// The list comes from Arrays.asList, so it is fixed-size and rejects add and remove.
		return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu rootMenu)
	{
		
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu rootMenu)
	{
		
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades)
	{
		
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades)
	{
		
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException { }

	@Override
	public boolean isAtivado()
	{
		// This is true only when licensing and activation both pass. The activation check is
		// skipped once the license check fails.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade()
	{
		return Funcionalidade.TICKET_REFEICAO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas()
	{
		// Callers receive null here, not an empty list, and must check for it.
		return null;
	}
	
	@Override
	public boolean isValorDefault()
	{
		// This class always reports false, without relying on whatever the interface would
		// otherwise return.
		return false;
	}

}
