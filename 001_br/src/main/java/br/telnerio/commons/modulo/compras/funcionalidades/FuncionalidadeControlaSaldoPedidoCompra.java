/*
 * Registers purchase-order balance control as a licensable feature that has no menus, preferences
 * or tasks of its own. It only reports its identity, the license products that unlock it and
 * whether it is active. Unlike the tax feature, it does not override isValorDefault, so the
 * interface's own behaviour applies.
 */
package br.telnerio.commons.modulo.compras.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeControlaSaldoPedidoCompra implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Two license products are listed; Arrays.asList returns a fixed-size list, so callers
        // cannot add to it.
        return Arrays.asList(ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
    	// vazio
    }
    
    @Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    	// vazio
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    	// vazio
    }
    
    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    	// vazio
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    	// vazio
    }

    @Override
    public boolean isAtivado() {
        // Both conditions must hold, licensed and enabled, and the license check runs first.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.CONTROLAR_SALDO_PEDIDO_COMPRA;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Null, not an empty list, signals that no aggregated features exist.
		return null;
	}

}
