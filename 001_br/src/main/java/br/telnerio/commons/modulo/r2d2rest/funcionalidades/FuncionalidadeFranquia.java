/*
 * Registers the franchise feature with the licensing framework. It ties the feature to the single
 * FRANQUIA licence product and reports itself active only when both the licence check and the
 * feature-enabled check pass. Its menu, shortcut, preference and task hooks add nothing.
 */
package br.telnerio.commons.modulo.r2d2rest.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeFranquia implements InterfaceFuncionalidade {

    public FuncionalidadeFranquia() {
        super();
    }

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // singletonList is immutable, so adding to the returned list throws
        // UnsupportedOperationException.
        return Collections.singletonList(ProdutoLicenca.FRANQUIA);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades properties) {

    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades properties) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // Short-circuits, so isFuncionalidadeAtivo is only consulted once isLicenciado returns
        // true.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.FRANQUIA;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }
}
