/*
 * A package-private holder for one input item of a separation: the product, its available
 * quantity, a lot, and two running totals, quantity to separate and quantity to deduct, grown
 * through add methods.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import br.telnerio.commons.domain.pojo.Produto;

import java.math.BigDecimal;

class ProdutoInsumoSeparado {

    private Produto produto;
    private BigDecimal quantidadeDisponivel;
    private BigDecimal quantidadeSeparar;
    private BigDecimal quantidadeDescontar;
    private String lote;

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public void setQuantidadeDisponivel(BigDecimal quantidadeDisponivel) {
        this.quantidadeDisponivel = quantidadeDisponivel;
    }

    public BigDecimal getQuantidadeDisponivel() {
        return quantidadeDisponivel;
    }

    public void addQuantidadeSeparar(BigDecimal quantidadeSeparar) {
        // The total stays null until the first add, so its getter returns null, not zero, before
        // anything is added. Passing null to add throws NullPointerException from BigDecimal.add.
        if (this.quantidadeSeparar == null) {
            this.quantidadeSeparar = BigDecimal.ZERO;
        }
        this.quantidadeSeparar = this.quantidadeSeparar.add(quantidadeSeparar);
    }

    public BigDecimal getQuantidadeSeparar() {
        return quantidadeSeparar;
    }

    public void addQuantidadeDescontar(BigDecimal quantidadeDescontar) {
        if (this.quantidadeDescontar == null) {
            this.quantidadeDescontar = BigDecimal.ZERO;
        }
        this.quantidadeDescontar = this.quantidadeDescontar.add(quantidadeDescontar);
    }

    public BigDecimal getQuantidadeDescontar() {
        return quantidadeDescontar;
    }

    public String getLote() {
        // A missing lot comes back as an empty string.
        if (lote == null) {
            return "";
        }
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

}
