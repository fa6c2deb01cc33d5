/*
 * Holds only an event description; its accessors are named getXDesc and setXDesc, while the other
 * event blocks use getxDesc.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

public class Evento202201 {
    /*
        Descrição do evento.
     */
    private String xDesc;

    public String getXDesc() {
        return xDesc;
    }

    public void setXDesc(String xDesc) {
        this.xDesc = xDesc;
    }
}
