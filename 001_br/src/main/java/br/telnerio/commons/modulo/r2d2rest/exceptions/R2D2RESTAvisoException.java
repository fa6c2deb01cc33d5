/*
 * A checked exception with an optional message, so any method that throws it must declare it.
 */
package br.telnerio.commons.modulo.r2d2rest.exceptions;

public class R2D2RESTAvisoException extends Exception {

    public R2D2RESTAvisoException() {
    }

    public R2D2RESTAvisoException(String msg) {
        super(msg);
    }
}
