/*
 * Wraps a single chNFe element, one NF-e key listed as infNFeTranspParcial under a previous
 * document.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class DocumentoAnteriorCTeChaveNFeSimplificado {
    @XStreamAlias(value = "chNFe")
    private String chaveNFe;

    public DocumentoAnteriorCTeChaveNFeSimplificado() {
    }

    /**
     * DocumentoAnteriorCTeSimplificado uses this constructor as a method reference to turn each
     * key string into an element.
     */
    public DocumentoAnteriorCTeChaveNFeSimplificado(String chaveNFe) {
        this.chaveNFe = chaveNFe;
    }

    public String getChaveNFe() {
        return chaveNFe;
    }

    public void setChaveNFe(String chaveNFe) {
        this.chaveNFe = chaveNFe;
    }
}
