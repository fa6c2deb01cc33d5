/*
 * Holds the evCancCTe event body, mapping three string fields to the descEvento, nProt and xJust
 * elements; every value is kept as text with no validation.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "evCancCTe")
public class EventoCancelamentoCTe {

    @XStreamAlias(value = "descEvento")
    private String descricaoEvento;

    /**
     * Kept as a String, so leading zeros in the protocol number survive a read and a write.
     */
    @XStreamAlias(value = "nProt")
    private String numeroProtocolo;

    @XStreamAlias(value = "xJust")
    private String justificativa;

    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public void setDescricaoEvento(String descricaoEvento) {
        this.descricaoEvento = descricaoEvento;
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.numeroProtocolo = numeroProtocolo;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }
}
