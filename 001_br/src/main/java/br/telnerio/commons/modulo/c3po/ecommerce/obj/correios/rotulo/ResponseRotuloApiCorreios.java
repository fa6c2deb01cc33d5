/*
 * Holds the receipt identifier that Jackson reads from the "idRecibo" key of a label response,
 * plus two static helpers that return their argument cast to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResponseRotuloApiCorreios {
    @JsonProperty("idRecibo")
    private String codigoReciboRotulo;

    public String getCodigoReciboRotulo() {
        return codigoReciboRotulo;
    }

    public void setCodigoReciboRotulo(String codigoReciboRotulo) {
        this.codigoReciboRotulo = codigoReciboRotulo;
    }



    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
