/*
 * Sums one product's returned items into a single row: product id, code and name, plus two
 * quantity and total pairs, one holding the originally imported amounts and one the grouped
 * amounts. All four amounts start at ZERO and their getters add no null guard, so a setter given
 * null makes the matching getter return null. The class has only accessors, so the summing happens
 * wherever these rows are filled.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class DevolucaoItemAgrupado extends AbstractPojoSimplificado {

    private Long idProduto;
    private String codigoProduto;
    private String produto;

    /**
     * Each pair puts the imported value beside the grouped value for the same product, so the two
     * can be compared.
     */
    private BigDecimal quantidadeOriginalImportada = BigDecimal.ZERO;
    private BigDecimal quantidadeAgrupada = BigDecimal.ZERO;

    /**
     * The accessors use this exact field spelling.
     */
    private BigDecimal totaOriginalImportado = BigDecimal.ZERO;
    private BigDecimal totalAgrupado = BigDecimal.ZERO;

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public BigDecimal getQuantidadeAgrupada() {
        return quantidadeAgrupada;
    }

    public void setQuantidadeAgrupada(BigDecimal quantidadeAgrupada) {
        this.quantidadeAgrupada = quantidadeAgrupada;
    }

    public BigDecimal getTotalAgrupado() {
        return totalAgrupado;
    }

    public void setTotalAgrupado(BigDecimal totalAgrupado) {
        this.totalAgrupado = totalAgrupado;
    }

    public BigDecimal getQuantidadeOriginalImportada() {
        return quantidadeOriginalImportada;
    }

    public void setQuantidadeOriginalImportada(BigDecimal quantidadeOriginalImportada) {
        this.quantidadeOriginalImportada = quantidadeOriginalImportada;
    }

    public BigDecimal getTotaOriginalImportado() {
        return totaOriginalImportado;
    }

    public void setTotaOriginalImportado(BigDecimal totaOriginalImportado) {
        this.totaOriginalImportado = totaOriginalImportado;
    }
}
