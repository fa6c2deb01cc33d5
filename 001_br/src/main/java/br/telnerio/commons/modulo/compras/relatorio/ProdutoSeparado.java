/*
 * A package-private holder for one product being separated, with running totals to separate and to
 * deduct, an available quantity and a lot. mapInsumo holds its input items as
 * ProdutoInsumoSeparado keyed by Long. It has no setter for the map or the totals: totals only
 * grow through the add methods, and callers edit the map through getMapInsumo.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import br.telnerio.commons.domain.pojo.Produto;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

class ProdutoSeparado {

    private Produto produto;

    private BigDecimal quantidadeSeparar;
    private BigDecimal quantidadeDisponivel;
    private BigDecimal quantidadeDescontar;
    private String lote;

    private final HashMap<Long, ProdutoInsumoSeparado> mapInsumo = new HashMap<>();

    public void setQuantidadeDisponivel(BigDecimal quantidadeDisponivel) {
        this.quantidadeDisponivel = quantidadeDisponivel;
    }

    /**
     * Adds to quantidadeSeparar, which starts as null and becomes zero on the first call. Its
     * getter therefore returns null until something has been added.
     */
    public void addQuantidadeSeparada(BigDecimal quantidadeSeparada) {
        if (this.quantidadeSeparar == null) {
            this.quantidadeSeparar = BigDecimal.ZERO;
        }
        this.quantidadeSeparar = this.quantidadeSeparar.add(quantidadeSeparada);
    }

    public void addQuantidadeDescontar(BigDecimal quantidadeDescontar) {
        if (this.quantidadeDescontar == null) {
            this.quantidadeDescontar = BigDecimal.ZERO;
        }
        this.quantidadeDescontar = this.quantidadeDescontar.add(quantidadeDescontar);
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public Produto getProduto() {
        return produto;
    }

    public BigDecimal getQuantidadeSeparar() {
        return quantidadeSeparar;
    }

    public BigDecimal getQuantidadeDisponivel() {
        return quantidadeDisponivel;
    }

    public BigDecimal getQuantidadeDescontar() {
        return quantidadeDescontar;
    }

    public Map<Long, ProdutoInsumoSeparado> getMapInsumo() {
        // Returns the live map, not a copy, so callers' puts and removes change this product's
        // inputs directly.
        return this.mapInsumo;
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
