/*
 * Maps the evMDFeEncFisco event body for XStream: the description under descEvento, the closing
 * type as an Integer under tpEnc, and the justification under xJust. Null fields are left out when
 * written.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("evMDFeEncFisco")
public class EventoEncerramentoFiscoMDFE {

    @XStreamAlias("descEvento")
    private String descricaoEvento;

    /**
     * Integer, not int, so an unset type stays null and is omitted instead of being written as 0.
     */
    @XStreamAlias("tpEnc")
    private Integer tipoEncerramento;

    @XStreamAlias("xJust")
    private String justificativa;


    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public void setDescricaoEvento(String descricaoEvento) {
        this.descricaoEvento = descricaoEvento;
    }

    public Integer getTipoEncerramento() {
        return tipoEncerramento;
    }

    public void setTipoEncerramento(Integer tipoEncerramento) {
        this.tipoEncerramento = tipoEncerramento;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

}
