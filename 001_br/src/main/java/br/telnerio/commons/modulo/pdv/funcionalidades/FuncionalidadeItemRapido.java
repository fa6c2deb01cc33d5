package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeItemRapido implements InterfaceFuncionalidade {
    /**
     * Arrays.asList gives a fixed-size list backed by a one-element array; a set or add on it
     * throws.
     */
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.TODOS);
    }

    public void carregarMenu(BaseUnicoMenu unicoMenu) {
        // nothing
    }

    public void carregarAtalhoMenu(BaseUnicoMenu unicoMenu) {
        // nothing
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // nothing
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
        // nothing
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
        // nothing
    }

    /**
     * True only if isLicenciado() and isFuncionalidadeAtivo() both hold, and the second is
     * evaluated only after the first succeeds.
     */
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.ITEM_RAPIDO;
    }

    /**
     * Null rather than an empty list, unlike most sibling features, so callers must check for null
     * before iterating.
     */
    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }
}
