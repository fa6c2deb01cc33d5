/*
 * Describes the BANCO_ONLINE feature to the licensing layer: it is tied to the BOLETO and
 * BANCO_ONLINE licence products and counts as active only when both the inherited isLicenciado and
 * isFuncionalidadeAtivo checks pass. It contributes no menus, shortcuts, preferences or tasks,
 * since those hooks are empty.
 */
package br.telnerio.commons.modulo.cobrancaescritural.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeBancoOnline implements InterfaceFuncionalidade {

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.BANCO_ONLINE;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so code reading aggregated features must treat
        // null as none.
        return null;
    }

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Builds a new fixed-size list on each call; adding to it throws
        // UnsupportedOperationException.
        return Arrays.asList(ProdutoLicenca.BOLETO, ProdutoLicenca.BANCO_ONLINE);
    }

    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isValorDefault() {
        return false;
    }

}
