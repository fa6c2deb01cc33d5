/*
 * Licensing descriptor that gates reopening a cancelled order, licensed for GNIO only. Its menu,
 * shortcut, preference and task hooks have empty bodies. isValorDefault is not overridden, so the
 * default flag is inherited from InterfaceFuncionalidade. The class's behaviour is limited to its
 * Funcionalidade constant, its license list, and the activation result combining the license check
 * with the feature switch.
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

public class FuncionalidadeReabrirPedidoCancelado implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Only GNIO grants this feature; Arrays.asList returns a list whose size cannot change.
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
		// Needs both inherited checks to pass, and the second runs only if the first succeeds.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.REABRIR_PEDIDO_CANCELADO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null rather than an empty list, so every caller must check for null.
		return null;
	}
        
}
