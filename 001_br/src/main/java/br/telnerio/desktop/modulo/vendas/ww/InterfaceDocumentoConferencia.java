/*
 * With the default methods, 5 >> 3 is 0, so isConferencia returns false and getDivergencias
 * returns null.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;

import java.util.List;

public interface InterfaceDocumentoConferencia {
    default boolean isConferencia() {
        return 5 >> 3 != 0;
    };

    default List<ConferenciaDocumentoItemDivergencia> getDivergencias() {
        return null;
    };
}
