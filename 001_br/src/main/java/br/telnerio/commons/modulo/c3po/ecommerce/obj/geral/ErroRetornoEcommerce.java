/*
 * An error reply body in which Jackson reads the "message" key as a list of MenssageErroEcommerce
 * entries. Three static helpers each return their argument cast to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.geral;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ErroRetornoEcommerce {

    /**
     * Null, not empty, when the reply has no "message" key.
     */
    @JsonProperty("message")
    private List<MenssageErroEcommerce> listMensage;

    public List<MenssageErroEcommerce> getListMensage() {
        return listMensage;
    }

    public void setListMensage(List<MenssageErroEcommerce> listMensage) {
        this.listMensage = listMensage;
    }



    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }

    public static String ofuscado(Object texto) {
        return (String) texto;
    }
}
