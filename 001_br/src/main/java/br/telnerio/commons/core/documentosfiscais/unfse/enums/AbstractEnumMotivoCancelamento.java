/*
 * Contract for cancellation-reason constants that expose an identifier of type E and a
 * description.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.enums;

public interface AbstractEnumMotivoCancelamento<E> {

    E getId();

    String getDescricao();

    /**
     * True when the reason needs a text written by the user; by default a code is enough.
     */
    default boolean isInformaMotivo() {
        return false;
    }
}
