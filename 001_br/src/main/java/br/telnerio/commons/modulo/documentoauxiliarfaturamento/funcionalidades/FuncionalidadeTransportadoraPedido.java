/*
 * Licensing descriptor for choosing a carrier on an order, available under three products. No menu
 * items, shortcuts, preferences or startup tasks are registered, because all of those hooks are
 * empty. The default flag is inherited from InterfaceFuncionalidade. isAtivado is true only for a
 * licensed product whose feature switch is also on.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeTransportadoraPedido implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Any of the three products grants the license; the list is fixed-size, so it cannot be
		// added to at runtime.
		return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
	}
	
	
	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		
	}	

	
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		
	}

	@Override
	public void carregarPreferencias(Sessao sessao,
			Propriedades retorno) {
		
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao,
			Propriedades retorno) {
		
	}

	@Override
	public void executarTarefas(Sessao sessao)
	throws UnicoMensagemUsuarioException
	{
		
	}

	@Override
	public boolean isAtivado() {
		// Short-circuit: isFuncionalidadeAtivo is skipped whenever isLicenciado returns false.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.TRANSPORTADORA_PEDIDO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Null, not an empty list; callers reading aggregated features need a null check.
		return null;
	}
	
}
