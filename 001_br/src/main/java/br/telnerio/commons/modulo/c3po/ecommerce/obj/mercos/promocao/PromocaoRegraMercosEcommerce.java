/*
 * Models one promotion rule for the Mercos API: a discount tied to the product id known to Mercos,
 * plus a second product id that never enters the JSON.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.promocao;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Representação de uma regra de promoção na API Mercos.
 * Esta classe representa a estrutura de dados de uma regra de promoção.
 */
public class PromocaoRegraMercosEcommerce {


    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("id")
    private Long idRegra;

    @JsonProperty("produto_id")
    private Long idProdutoEcommerce;

    @JsonProperty("desconto")
    private BigDecimal desconto;

    /**
     * JsonIgnore keeps this id out of both reading and writing. It is therefore set only by code
     * and is null on any object freshly built from JSON, while idProdutoEcommerce carries the
     * product id that is exchanged.
     */
    @JsonIgnore
    private Long idProduto;


    public Long getIdRegra() {
        return idRegra;
    }

    public void setIdRegra(Long idRegra) {
        this.idRegra = idRegra;
    }

    public Long getIdProdutoEcommerce() {
        return idProdutoEcommerce;
    }

    public void setIdProdutoEcommerce(Long idProdutoEcommerce) {
        this.idProdutoEcommerce = idProdutoEcommerce;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }
}
