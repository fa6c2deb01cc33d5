/*
 * Holds one state code, written by XStream as a UFPer element; the one-argument constructor sets
 * it directly.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class EstadoPercursoMDFE {

    @XStreamAlias("UFPer")
    private String uf;

    public EstadoPercursoMDFE() {
    }

    public EstadoPercursoMDFE(String uf) {
        this.uf = uf;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
