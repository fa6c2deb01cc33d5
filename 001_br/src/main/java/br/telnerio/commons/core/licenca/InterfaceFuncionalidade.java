/*
 * Adds to the module base the contract of a single feature: its own Funcionalidade, aggregated
 * features, and default rules for activation, editability and hooks around switching it on or off.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;

import java.util.List;

public interface InterfaceFuncionalidade extends InterfaceModuloBase {

    Funcionalidade getFuncionalidade();

    List<Funcionalidade> getFuncionalidadesAgregadas();

    /**
     * On web a feature must be active in the Contexto and also web-capable; elsewhere the common
     * configurator alone decides.
     */
    default boolean isFuncionalidadeAtivo() {
        if (UnicoSistema.isWeb()) {
            return Contexto.getInstance().isFuncionalidadeAtiva(this.getFuncionalidade()) && this.isWeb();
        }
        return ConfiguradorFuncionalidadeCommonRN.getInstance().isAtivo(this.getFuncionalidade());
    }

    /**
     * By default a feature starts enabled exactly when it is licensed.
     */
    default boolean isValorDefault() {
        return this.isLicenciado();
    }

    /**
     * On web only web-capable features can be edited; elsewhere all can.
     */
    default boolean isFuncionalidadeEditavel() {
        if (UnicoSistema.isWeb()) {
            return this.isWeb();
        }
        return true;
    }

    default void executarTarefasAposAtivacao(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    default void executarTarefasAposDesativacao(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

}
