/*
 * Holds two text values of one event payload, xDesc and infAnRej, behind plain getters and setters
 * that do no checking, so either may stay null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

public class Evento205208 {

    private String xDesc;

    private String infAnRej;

    public String getxDesc() {
        return xDesc;
    }

    public void setxDesc(String xDesc) {
        this.xDesc = xDesc;
    }

    public String getInfAnRej() {
        return infAnRej;
    }

    public void setInfAnRej(String infAnRej) {
        this.infAnRej = infAnRej;
    }
}
