/*
 * Jackson-mapped bean of an activity whose fields are bound to the JSON keys Codigo, CodigoCnae
 * and CodigoLc116 through @JsonProperty, so renaming a Java field leaves the wire name unchanged.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AtividadeModerna {

    /**
     * A Long wrapper, so an absent or null Codigo stays null instead of becoming zero.
     */
    @JsonProperty("Codigo")
    private Long codigo;

    @JsonProperty("CodigoCnae")
    private String codigoCnae;

    @JsonProperty("CodigoLc116")
    private String codigoLc116;

    public Long getCodigo() {
        return codigo;
    }

    public void setCodigo(Long codigo) {
        this.codigo = codigo;
    }

    public String getCodigoCnae() {
        return codigoCnae;
    }

    public void setCodigoCnae(String codigoCnae) {
        this.codigoCnae = codigoCnae;
    }

    public String getCodigoLc116() {
        return codigoLc116;
    }

    public void setCodigoLc116(String codigoLc116) {
        this.codigoLc116 = codigoLc116;
    }
}
