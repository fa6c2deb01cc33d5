/*
 * Plain holder for three string values that XStream maps to XML elements named after the fields.
 * No validation or formatting is applied, so any value never set stays null and is left out of the
 * written XML.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

public class Substituicao {

    private String chSubstda;

    private String cMotivo;

    private String xMotivo;

    public String getChSubstda() {
        return chSubstda;
    }

    public void setChSubstda(String chSubstda) {
        this.chSubstda = chSubstda;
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
