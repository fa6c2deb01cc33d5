/*
 * Describes a module that groups features, with default activation rules.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloCommonRN;

import java.util.List;

public interface InterfaceModulo extends InterfaceModuloBase {

    List<Funcionalidade> getFuncionalidades();

    /**
     * On web both the Contexto and web capability must agree; otherwise the module configurator
     * decides.
     */
    default boolean isModuloAtivo() {
        if (UnicoSistema.isWeb()) {
            return Contexto.getInstance().isModuloAtivo(this.getModulo()) && this.isWeb();
        }
        return ConfiguradorModuloCommonRN.getInstance().isAtivo(this.getModulo());
    }

    boolean isModuloDefault();

    Modulo getModulo();

    /**
     * Defaults to isModuloDefault.
     */
    default boolean isAtivarAoLicenciar() {
        return this.isModuloDefault();
    }
}
