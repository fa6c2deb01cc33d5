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

public class FuncionalidadeGS1 implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // singletonList is immutable, so callers cannot add licenses to the returned list.
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu baseMenu) {
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseMenu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades pp) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }
    
    @Override
    public boolean isAtivado() {
        // Active only when licensed and switched on; the license check short-circuits first.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.GS1;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }

    /**
     * Returns false explicitly instead of using the inherited isValorDefault.
     */
    @Override
    public boolean isValorDefault() {
        return false;
    }
}
