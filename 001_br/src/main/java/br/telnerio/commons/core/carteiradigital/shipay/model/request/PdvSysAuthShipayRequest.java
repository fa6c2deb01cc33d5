/*
 * Two static helpers, each casting an Object to String: null gives null, and a non-String throws
 * ClassCastException.
 */
package br.telnerio.commons.core.carteiradigital.shipay.model.request;

public class PdvSysAuthShipayRequest {

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String valor(Object texto) {
        return (String) texto;
    }
}
