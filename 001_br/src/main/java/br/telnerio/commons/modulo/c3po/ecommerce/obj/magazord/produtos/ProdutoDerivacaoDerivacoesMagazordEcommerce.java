/*
 * Holds one pair of a derivation id and its value, read from and written to the "derivacao" and
 * "valor" JSON keys.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProdutoDerivacaoDerivacoesMagazordEcommerce {

    /**
     * Boxed Long, so a missing key leaves it null rather than zero.
     */
    @JsonProperty("derivacao")
    private Long derivacao;

    @JsonProperty("valor")
    private String valor;

    public Long getDerivacao() {
        return derivacao;
    }

    public void setDerivacao(Long derivacao) {
        this.derivacao = derivacao;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
