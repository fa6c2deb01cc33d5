/*
 * Receives one product image as the store API returns it, with Jackson mapping id, product_id, src
 * and position onto the Java fields.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Recebe uma imagem do produto
 * */

public class RetornoImagemCommerceNuvemShopEcommerce {

    /**
     * The JSON key id becomes idImagemEcommerce, and this boxed Long, like the others, is null
     * when the key is missing.
     */
    @JsonProperty("id")
    private Long idImagemEcommerce;


    @JsonProperty("product_id")
    private Long idProdutoEcommerce;

    /**
     * The image source stays a raw String, with no URL parsing here.
     */
    @JsonProperty("src")
    private String src;

    @JsonProperty("position")
    private Integer posicao;


    public Long getIdImagemEcommerce() {
        return idImagemEcommerce;
    }

    public void setIdImagemEcommerce(Long idImagemEcommerce) {
        this.idImagemEcommerce = idImagemEcommerce;
    }

    public Long getIdProdutoEcommerce() {
        return idProdutoEcommerce;
    }

    public void setIdProdutoEcommerce(Long idProdutoEcommerce) {
        this.idProdutoEcommerce = idProdutoEcommerce;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public Integer getPosicao() {
        return posicao;
    }

    public void setPosicao(Integer posicao) {
        this.posicao = posicao;
    }
}
