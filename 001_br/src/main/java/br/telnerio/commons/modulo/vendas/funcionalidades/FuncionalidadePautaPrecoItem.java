/*
 * Declares the per-item price schedule feature for UNIPLUS and GNIO, which depends on the
 * PAUTA_PRECO feature. It contributes no menus, preferences or tasks. Its behavior lies in
 * activation and aggregation. It is active only when it is licensed, its own toggle is on, and
 * PAUTA_PRECO is active in the FuncionalidadeManager singleton. It also names PAUTA_PRECO as its
 * aggregated feature.
 */
package br.telnerio.commons.modulo.vendas.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadePautaPrecoItem implements InterfaceFuncionalidade {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(
                ProdutoLicenca.UNIPLUS,
                ProdutoLicenca.GNIO
        );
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

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    /**
     * The three checks short-circuit in order. For example, a feature that is licensed and toggled
     * on, while PAUTA_PRECO is off, yields false, so turning off the base schedule also
     * deactivates this one.
     */
    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO);
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.PAUTA_PRECO_ITEM;
    }

    /**
     * Names PAUTA_PRECO as the feature this one is grouped with. The same dependency is also
     * enforced directly in isAtivado above.
     */
    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return Arrays.asList(
                Funcionalidade.PAUTA_PRECO
        );
    }
}
