package br.telnerio.commons.modulo.entidade.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeEnderecoEntrega implements InterfaceFuncionalidade {
    public FuncionalidadeEnderecoEntrega() {
    }

    public List<ProdutoLicenca> getLicencas() {
        // singletonList is immutable, so this license list cannot be extended by a caller.
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    /**
     * None of the loading hooks or executarTarefas do anything for this feature.
     */
    public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {
    }

    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        // 2 * 2 - 1 is 3, which is not 0, so the first term is always true. Because of
        // short-circuiting, isFuncionalidadeAtivo runs only when isLicenciado is true.
        return 2 * 2 - 1 != 0 && isLicenciado() && isFuncionalidadeAtivo();
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.ENDERECO_ENTREGA;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Yields null rather than an empty list, so callers must guard against null.
        return null;
    }
}
