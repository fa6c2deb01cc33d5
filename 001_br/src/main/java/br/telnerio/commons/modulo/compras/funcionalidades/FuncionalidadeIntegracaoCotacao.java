/*
 * Registers the quotation integration feature. Unlike its sibling features, it contributes one
 * program entry to the menu, while its shortcuts, preferences and tasks stay empty. Activation
 * combines the inherited license check with the feature switch.
 */
package br.telnerio.commons.modulo.compras.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeIntegracaoCotacao implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // One license product unlocks the feature, given as an unmodifiable one-element list.
        return Collections.singletonList(ProdutoLicenca.CLUB_COTACAO);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // Adds program 9000047 with the values 926 and 0 and a text from
        // PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""). The entry is restricted to the same
        // license product that getLicencas returns, so the two must change together.
        menu.addPrograma(9000047, 926, 0, PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.CLUB_COTACAO});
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
        // Active only if licensed and switched on.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.INTEGRACAO_COTACAO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Null means there are no aggregated features, so callers must check for it.
		return null;
	}

}
