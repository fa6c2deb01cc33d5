/*
 * Three static helpers, each casting an Object to String: null gives null, and a non-String throws
 * ClassCastException.
 */
package br.telnerio.commons.core.carteiradigital.shipay.model.response;

public class ShipayResponse {

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String nomeShipay(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
