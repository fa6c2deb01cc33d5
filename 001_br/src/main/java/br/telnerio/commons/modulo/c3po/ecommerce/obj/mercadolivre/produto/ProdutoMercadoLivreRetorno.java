/*
 * Extends the listing model with response-side price fields, deal ids and a catalog flag, and
 * reports sold quantity as zero rather than null.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public class ProdutoMercadoLivreRetorno extends ProdutoMercadoLivre {

    /**
     * Unlike the inherited fields, this one and the next two lack NON_NULL, so they follow the
     * ObjectMapper's default inclusion and may be written as null.
     */
    @JsonProperty("base_price")
    private BigDecimal precoBase;
    @JsonProperty("original_price")
    private BigDecimal precoOriginal;
    @JsonProperty("deal_ids")
    private List<String> dealIds;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("catalog_listing")
    private Boolean catalogo;

    public BigDecimal getPrecoBase() {
        return precoBase;
    }

    public void setPrecoBase(BigDecimal precoBase) {
        this.precoBase = precoBase;
    }

    public BigDecimal getPrecoOriginal() {
        return precoOriginal;
    }

    public void setPrecoOriginal(BigDecimal precoOriginal) {
        this.precoOriginal = precoOriginal;
    }

    public List<String> getDealIds() {
        return dealIds;
    }

    public void setDealIds(List<String> dealIds) {
        this.dealIds = dealIds;
    }

    /**
     * Substitutes BigDecimal.ZERO when nothing was stored, so a response without sold_quantity
     * gives 0 here; the stored field itself stays null.
     */
    @Override
    public BigDecimal getQuantidadeVendida() {
	BigDecimal quantidadeVendida = super.getQuantidadeVendida();
	return quantidadeVendida == null ? BigDecimal.ZERO : quantidadeVendida;
    }

    public Boolean getCatalogo() {
	return catalogo;
    }

    public void setCatalogo(Boolean catalogo) {
	this.catalogo = catalogo;
    }
}
