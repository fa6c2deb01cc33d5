/*
 * Jackson bean identifying an RPS by number, series and type, all Long values, plus its emission
 * date.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RpsModerna {

    @JsonProperty("Numero")
    private Long numero;

    @JsonProperty("Serie")
    private Long serie;

    @JsonProperty("Tipo")
    private Long tipo;

    /**
     * The date is plain text: no date type or pattern is applied here, so the caller must format
     * it as the API expects before setting it.
     */
    @JsonProperty("DataEmissao")
    private String dataEmissao;

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public Long getSerie() {
        return serie;
    }

    public void setSerie(Long serie) {
        this.serie = serie;
    }

    public Long getTipo() {
        return tipo;
    }

    public void setTipo(Long tipo) {
        this.tipo = tipo;
    }

    public String getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(String dataEmissao) {
        this.dataEmissao = dataEmissao;
    }
}
