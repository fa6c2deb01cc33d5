/*
 * Adds a product id and a maximum quantity to OpcionalEntry, and the maximum reads as zero
 * whenever it is unset.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ProdutoOpcional extends OpcionalEntry{

    private Long idProduto;
    private BigDecimal quantidadeMaxima;

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    /**
     * The null check writes ZERO back into the field, so after setQuantidadeMaxima(null) the
     * getter changes state and later reads see the stored zero.
     */
    public BigDecimal getQuantidadeMaxima() {
        if (quantidadeMaxima == null) {
            quantidadeMaxima = BigDecimal.ZERO;
        }
        return quantidadeMaxima;
    }

    public void setQuantidadeMaxima(BigDecimal quantidadeMaxima) {
        this.quantidadeMaxima = quantidadeMaxima;
    }
}
