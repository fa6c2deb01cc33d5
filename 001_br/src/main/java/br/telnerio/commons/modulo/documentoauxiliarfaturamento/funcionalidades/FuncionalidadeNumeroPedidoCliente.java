/*
 * Licensing descriptor for the customer order number feature, tied to the GNIO product alone.
 * Unlike the integration descriptors, it does not override isValorDefault, so its default flag
 * comes from InterfaceFuncionalidade. All menu, shortcut, preference and task hooks are empty.
 * isAtivado reports true only when the license check and the feature's own activation check both
 * succeed.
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

public class FuncionalidadeNumeroPedidoCliente implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// GNIO is the only product listed; the list is fixed-size.
		return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.GNIO});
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
		// The && stops at a failed license check, so the activation flag is never read for an
		// unlicensed product.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.NUMERO_PEDIDO_CLIENTE;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// A null result, not an empty list; guard before iterating.
		return null;
	}
        
}
