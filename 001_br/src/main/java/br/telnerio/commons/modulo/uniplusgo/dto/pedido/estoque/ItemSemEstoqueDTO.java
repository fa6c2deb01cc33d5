/*
 * Carries one order item that lacks stock, pairing the product code and name with the quantity
 * requested and the quantity available; the only constructor takes all four values, and the
 * setters can replace each one later.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido.estoque;

import java.math.BigDecimal;

public class ItemSemEstoqueDTO {

    private String codigoProduto;

    private String nomeItem;

    private BigDecimal quantidadeSolicitada;

    private BigDecimal quantidadeDisponivel;

    /**
     * Stores the arguments as given, with no null check and no rule that the requested quantity
     * exceeds the available one, so callers must compare the two themselves.
     */
    public ItemSemEstoqueDTO(String codigoProduto, String nomeItem, BigDecimal quantidadeSolicitada, BigDecimal quantidadeDisponivel) {
        this.codigoProduto = codigoProduto;
        this.nomeItem = nomeItem;
        this.quantidadeSolicitada = quantidadeSolicitada;
        this.quantidadeDisponivel = quantidadeDisponivel;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getNomeItem() {
        return nomeItem;
    }

    public void setNomeItem(String nomeItem) {
        this.nomeItem = nomeItem;
    }

    public BigDecimal getQuantidadeSolicitada() {
        return quantidadeSolicitada;
    }

    public void setQuantidadeSolicitada(BigDecimal quantidadeSolicitada) {
        this.quantidadeSolicitada = quantidadeSolicitada;
    }

    public BigDecimal getQuantidadeDisponivel() {
        return quantidadeDisponivel;
    }

    public void setQuantidadeDisponivel(BigDecimal quantidadeDisponivel) {
        this.quantidadeDisponivel = quantidadeDisponivel;
    }
}
