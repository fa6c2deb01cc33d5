/*
 * Maps the evCancPrestDesacordo event detail, which cancels an earlier service-disagreement event.
 * It has a description and the protocol number of that earlier event, and both are written as text
 * elements under their aliases.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "evCancPrestDesacordo")
public class EventoCancelamentoPrestacaoDesacordo {

    /**
     * The description is written exactly as set; this class fixes no value for it.
     */
    @XStreamAlias(value = "descEvento")
    private String descricaoEvento;

    /**
     * Protocol of the disagreement event being cancelled.
     */
    @XStreamAlias(value = "nProtEvPrestDes")
    private String numeroProtocolo;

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
}
