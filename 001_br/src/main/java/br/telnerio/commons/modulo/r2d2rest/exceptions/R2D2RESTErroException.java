/*
 * A checked exception with an optional message, which callers must catch or declare.
 */
package br.telnerio.commons.modulo.r2d2rest.exceptions;

public class R2D2RESTErroException extends Exception {

    public R2D2RESTErroException() {
    }

    public R2D2RESTErroException(String msg) {
        super(msg);
    }
}
