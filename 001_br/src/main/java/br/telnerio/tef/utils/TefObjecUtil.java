/*
 * Provides a null check that fails with the checked UniTefException, carrying the caller's
 * message.
 */
package br.telnerio.tef.utils;

import br.telnerio.tef.domain.exceptions.UniTefException;

public class TefObjecUtil {

    private TefObjecUtil() {
    }

    public static void requireNonNull(Object obj, String mensagem) throws UniTefException {
        if (obj == null) {
            throw new UniTefException(mensagem);
        }
    }
}
