/*
 * Declares the remote-release feature under the LIBERACAO_REMOTA licence. Its menu, preference and
 * task hooks are empty overrides, so the framework only gets its identity, licence, default value
 * and activation state. It aggregates no other feature.
 */
package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeLiberacaoRemota implements InterfaceFuncionalidade {

    /**
     * Immutable one-element list; the feature counts as licensed only through LIBERACAO_REMOTA.
     */
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.LIBERACAO_REMOTA);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu unicoMenu) {
        // nothing
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu unicoMenu) {
        // nothing
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // nothing
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
        // nothing
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
        // nothing
    }

    /**
     * Combines the licence and the feature flag with short-circuit &&, so an unlicensed install
     * never reads the flag.
     */
    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.LIBERACAO_REMOTA;
    }

    /**
     * Returns an immutable empty list, so iterating needs no null check and the feature needs no
     * other feature.
     */
    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return Collections.emptyList();
    }

    /**
     * Reports false as this feature's default value.
     */
    @Override
    public boolean isValorDefault() {
        return false;
    }
}
