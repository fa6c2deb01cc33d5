/*
 * Plain holder for a description, a reason code and a free-text reason, all strings with no
 * defaults or checks; unlike Evento101101, the reason code here is a plain String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

public class Evento101103 {
    private String xDesc;
    private String cMotivo;
    private String xMotivo;

    public String getxDesc() {
        return xDesc;
    }

    public void setxDesc(String xDesc) {
        this.xDesc = xDesc;
    }

    public String getcMotivo() {
        return cMotivo;
    }

    public void setcMotivo(String cMotivo) {
        this.cMotivo = cMotivo;
    }

    public String getxMotivo() {
        return xMotivo;
    }

    public void setxMotivo(String xMotivo) {
        this.xMotivo = xMotivo;
    }
}
