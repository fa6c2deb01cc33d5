/*
 * Declares the representative order number feature for UNIPLUS. It adds no menus, shortcuts,
 * preferences or tasks, and it is active when licensed and switched on. It also overrides
 * isValorDefault to return a fixed false instead of relying on the interface's version.
 */
package br.telnerio.commons.modulo.vendas.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeNumeroPedidoRepresentante implements InterfaceFuncionalidade {

    /**
     * Collections.singletonList yields an immutable one-element list.
     */
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.UNIPLUS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menuInicial) {
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menuFavorito) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades preferenciasDefault) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades preferenciasInvisiveis) {
    }

    /**
     * Empty, so enabling the feature runs no session tasks.
     */
    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.NUMERO_PEDIDO_REPRESENTANTE;
    }

    /**
     * Null signals that no aggregated features exist, so callers must check for null before
     * iterating.
     */
    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }

    /**
     * The value is a fixed false, independent of session, license or activation state.
     */
    @Override
    public boolean isValorDefault(){
        return false;
    }
}
