/*
 * Carries one promotion applied to a sale line as JSON: the promotion code, the quantity it covers
 * and the discount amount, with Spanish keys mapped onto Portuguese field names.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.upload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class ClassificacaoPromocao {

    @JsonProperty("idPromocion")
    private String codigoPromocao;

    /**
     * Both amounts are BigDecimal with no default value, so an unset amount stays null and
     * Jackson's default inclusion writes it as null rather than zero.
     */
    @JsonProperty("cantidad")
    private BigDecimal quantidade;

    @JsonProperty("descuento")
    private BigDecimal desconto;

    public String getCodigoPromocao() {
        return codigoPromocao;
    }

    public void setCodigoPromocao(String codigoPromocao) {
        this.codigoPromocao = codigoPromocao;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
