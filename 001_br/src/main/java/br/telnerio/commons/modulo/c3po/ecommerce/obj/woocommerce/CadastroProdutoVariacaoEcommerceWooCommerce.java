/*
 * Models one product variation exchanged with the WooCommerce API through Jackson. Each field is
 * bound to a JSON key by @JsonProperty, and plain getters and setters move values in and out. Only
 * the id and image entries carry a NON_NULL rule, so a variation can be serialized without an "id"
 * key and without an "image" key. The other fields carry no such rule.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public class CadastroProdutoVariacaoEcommerceWooCommerce {

    /**
     * Omitted from output while null, so a variation that has no id yet serializes without an "id"
     * key.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("id")
    private Long idVariacaoEcommerce;

    @JsonProperty("description")
    private String descricao;

    @JsonProperty("sku")
    private String sku;

    @JsonProperty("regular_price")
    private BigDecimal precoRegular;

    @JsonProperty("sale_price")
    private BigDecimal prevoVenda;

    /**
     * Kept as text rather than a boolean, so whatever string the caller sets is sent as the
     * manage_stock value.
     */
    @JsonProperty("manage_stock")
    private String controlaEstoque;

    /**
     * A BigDecimal, so fractional quantities pass through unchanged.
     */
    @JsonProperty("stock_quantity")
    private BigDecimal quantidade;

    @JsonProperty("status")
    private String status;

    /**
     * A primitive, so it is false unless set and can never be null.
     */
    @JsonProperty("virtual")
    private boolean virtual;

    /**
     * Each entry is one VariacaoAtributoEcommerceWooCommerce, written under the "attributes" key.
     */
    @JsonProperty("attributes")
    private List<VariacaoAtributoEcommerceWooCommerce> atributo;

    /**
     * Omitted while null, so a variation without an image sends no "image" key.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("image")
    private ProdutoImagemEcommerceWooCommerce imagem;

    public Long getIdVariacaoEcommerce() {
        return idVariacaoEcommerce;
    }

    public void setIdVariacaoEcommerce(final Long idVariacaoEcommerce) {
        this.idVariacaoEcommerce = idVariacaoEcommerce;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(final String sku) {
        this.sku = sku;
    }

    public BigDecimal getPrecoRegular() {
        return precoRegular;
    }

    public void setPrecoRegular(final BigDecimal precoRegular) {
        this.precoRegular = precoRegular;
    }

    public BigDecimal getPrevoVenda() {
        return prevoVenda;
    }

    public void setPrevoVenda(final BigDecimal prevoVenda) {
        this.prevoVenda = prevoVenda;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(final BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(final boolean virtual) {
        this.virtual = virtual;
    }

    public String getControlaEstoque() {
        return controlaEstoque;
    }

    public void setControlaEstoque(final String controlaEstoque) {
        this.controlaEstoque = controlaEstoque;
    }

    public List<VariacaoAtributoEcommerceWooCommerce> getAtributo() {
        return atributo;
    }

    public void setAtributo(final List<VariacaoAtributoEcommerceWooCommerce> atributo) {
        this.atributo = atributo;
    }

    public ProdutoImagemEcommerceWooCommerce getImagem() {
        return imagem;
    }

    public void setImagem(final ProdutoImagemEcommerceWooCommerce imagem) {
        this.imagem = imagem;
    }
}
