package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeOutrosEcommerce implements InterfaceFuncionalidade {
    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.OUTROS_ECOMMERCE;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Null, not an empty list, for the aggregated features.
        return null;
    }

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menuPrincipal) {
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades preferencias) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades preferenciasInvisiveis) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // Requires both checks; a false isLicenciado() skips the second call.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    /**
     * Overrides the interface's isValorDefault with a constant false; the other classes here keep
     * whatever the interface supplies.
     */
    @Override
    public boolean isValorDefault() {
        return false;
    }
}
