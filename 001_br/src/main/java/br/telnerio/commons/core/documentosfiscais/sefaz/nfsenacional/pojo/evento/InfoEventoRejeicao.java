/*
 * Carries a rejection reason as a code and a text, with plain accessors that do no checking.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

public class InfoEventoRejeicao {

    private String cMotivo;
    private String xMotivo;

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
