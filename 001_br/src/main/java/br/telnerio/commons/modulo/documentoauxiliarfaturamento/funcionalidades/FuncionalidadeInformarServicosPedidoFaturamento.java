/*
 * Describes one billing-document feature to the licensing layer. It lists the products whose
 * license enables it, returns its Funcionalidade constant, and marks it on by default. Menus,
 * shortcuts, preferences and startup tasks are left untouched. Only the license list, the default
 * flag and the activation check in isAtivado give it any effect.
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

public class FuncionalidadeInformarServicosPedidoFaturamento implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// A license for either product is enough; Arrays.asList gives a fixed-size list, so
		// callers that add or remove entries get UnsupportedOperationException.
		return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS});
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
		// Short-circuit order: the inherited isFuncionalidadeAtivo check runs only after the
		// inherited isLicenciado check has passed.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public boolean isValorDefault() {
		return true;
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.INFORMAR_SERVICOS_PEDIDO_FATURAMENTO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null, not an empty list, so callers must check for null before iterating.
		return null;
	}
        
}
