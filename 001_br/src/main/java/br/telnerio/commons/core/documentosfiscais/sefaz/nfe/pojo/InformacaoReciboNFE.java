/*
 * Holds the nRec receipt number as a Long and tMed, the average response time, as an Integer;
 * XStream fills both from tags of those names and leaves a field null when its tag is absent.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** NFE Recibo */
public class InformacaoReciboNFE {

    @XStreamAlias("nRec")
    private Long recibo;

    @XStreamAlias("tMed")
    private Integer tempoMedioResposta;

    public Long getRecibo() {
        return recibo;
    }

    public void setRecibo(final Long recibo) {
        this.recibo = recibo;
    }

    public Integer getTempoMedioResposta() {
        return tempoMedioResposta;
    }

    public void setTempoMedioResposta(final Integer tempoMedioResposta) {
        this.tempoMedioResposta = tempoMedioResposta;
    }

}
