/*
 * Jackson bean of one service line: unit and description as text, quantity and unit value as
 * BigDecimal; no line total is computed here.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.math.BigDecimal;

public class ServicoModerna {

    @JsonProperty("Unidade")
    private String unidade;

    /**
     * BigDecimal keeps the decimal digits exactly as set, e.g. a quantity of 2.50 is held as 2.50
     * with scale 2, not as a binary double approximation.
     */
    @JsonProperty("Quantidade")
    private BigDecimal quantidade;

    @JsonProperty("Descricao")
    private String descricao;

    @JsonProperty("ValorUnitario")
    private BigDecimal valorUnitario;

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(BigDecimal valorUnitario) {
        this.valorUnitario = valorUnitario;
    }
}
