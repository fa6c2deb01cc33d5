/*
 * Declares the MULTIPLOS_CODIGOS_BARRAS feature for five licences. It adds no menu entries,
 * shortcuts, preferences or tasks. Its activation follows the shared rule: licensed and
 * feature-enabled.
 */
package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeMultiplosCodigosBarras implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Five licences in a fixed-size list, including INTEGRACAO_ECOMMERCE, which the
        // NUMERO_SERIE feature's list leaves out.
        return Arrays.asList(ProdutoLicenca.START, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO, ProdutoLicenca.INTEGRACAO_ECOMMERCE);
    }

    /**
     * Empty hook: the feature places nothing in the menu.
     */
    @Override
    public void carregarMenu(final BaseUnicoMenu menuPrincipal) {
    }

    @Override
    public void carregarAtalhoMenu(final BaseUnicoMenu baseUnicoMenu) {
    }

    @Override
    public void carregarPreferencias(final Sessao sessao, final Propriedades preferencias) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(final Sessao sessao, final Propriedades preferenciasInvisiveis) {
    }

    @Override
    public void executarTarefas(final Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // Short-circuit: a missing licence returns false before the feature flag is checked.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.MULTIPLOS_CODIGOS_BARRAS;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list.
        return null;
    }
}
