/*
 * Holds an event description and an InfoEventoRejeicao with the rejection details, both null until
 * set, plus a static cast helper.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

public class Evento204207 {
    /*
        Descrição do evento.
     */
    private String xDesc;

    private InfoEventoRejeicao infRej;

    public String getxDesc() {
        return xDesc;
    }

    public void setxDesc(String xDesc) {
        this.xDesc = xDesc;
    }

    public InfoEventoRejeicao getInfRej() {
        return infRej;
    }

    public void setInfRej(InfoEventoRejeicao infRej) {
        this.infRej = infRej;
    }


    /**
     * Returns its argument cast to String: null comes back as null, and any non-String argument
     * throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
