/*
 * Declares the SelfParking integration feature under the INTEGRACAO_SELFPARKING licence. Its menu,
 * shortcut, preference and task hooks do nothing, so the class only reports its identity, licence
 * and activation state to the framework.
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

public class FuncionalidadeIntegracaoSelfParking implements InterfaceFuncionalidade {

    public void carregarMenu(BaseUnicoMenu unicoMenu) {
    }


    /**
     * Returns an immutable single-element list, so only the INTEGRACAO_SELFPARKING licence
     * applies.
     */
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.INTEGRACAO_SELFPARKING);
    }

    public void carregarAtalhoMenu(BaseUnicoMenu unicoMenu) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    /**
     * Active only when licensed and the feature flag is on; && skips the flag read when the
     * licence check fails.
     */
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INTEGRACAO_SELFPARKING;
    }

    /**
     * Reports false as this feature's default value.
     */
    @Override
    public boolean isValorDefault() {
        return false;
    }

    /**
     * Empty and immutable: activation here depends on no other feature.
     */
    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return Collections.emptyList();
    }


}
