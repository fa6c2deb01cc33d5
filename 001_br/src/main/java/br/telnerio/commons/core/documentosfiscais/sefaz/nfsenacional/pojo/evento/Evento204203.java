/*
 * Holds only an event description, which stays null until set, with no defaults or validation.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

public class Evento204203 {
    /*
        Descrição do evento.
     */
    private String xDesc;

    public String getxDesc() {
        return xDesc;
    }

    public void setxDesc(String xDesc) {
        this.xDesc = xDesc;
    }

}
