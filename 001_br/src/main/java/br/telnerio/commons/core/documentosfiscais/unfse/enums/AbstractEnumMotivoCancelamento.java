/*
 * Contract for cancellation-reason constants that expose an identifier of type E and a
 * description.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.enums;

public interface AbstractEnumMotivoCancelamento<E> {

    E getId();

    String getDescricao();
}
