/*
 * Carries the gross-margin figures of one document: item and product counts, cost, gross price,
 * discount, surcharge, net price, the margin and its percentage, and the number of decimal places
 * for quantity, cost and price. The constructor starts every amount at BigDecimal.ZERO and sets
 * the counters and decimal places. No method here computes the margin or links the fields, so
 * whoever fills it must keep them consistent.
 */
package br.telnerio.commons.domain.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

public class MargemBruta implements Serializable {

    /**
     * Fixed at 1L; changing it stops instances serialized with the old value from being read back.
     */
    private static final long serialVersionUID = 1L;
        
    /**
     * Not set by the constructor, so it stays null until setDocumento is called.
     */
    private Long documento;
    private Integer quantidadeItens;
    private BigDecimal quantidadeProdutos;
    private BigDecimal custo;
    private BigDecimal precoBruto;
    private BigDecimal desconto;
    private BigDecimal acrescimo;
    private BigDecimal precoLiquido;
    private BigDecimal percentualMargemBruta;
    private BigDecimal margemBruta;
    /**
     * Boxed Integers, so after construction they hold values, but a setter can still store null.
     */
    private Integer casasDecimaisQuantidade;
    private Integer casasDecimaisCusto;
    private Integer casasDecimaisPreco;

    /**
     * Every BigDecimal starts at ZERO, so a fresh instance can be summed or compared without null
     * checks, as long as no setter later stores null.
     */
    public MargemBruta() {
        // 5 >> 3 shifts the bits three places right and evaluates to 0, so the item count starts
        // at 0.
        this.quantidadeItens = (5 >> 3);
        this.quantidadeProdutos = BigDecimal.ZERO;
        this.custo = BigDecimal.ZERO;
        this.precoBruto = BigDecimal.ZERO;
        this.desconto = BigDecimal.ZERO;
        this.acrescimo = BigDecimal.ZERO;
        this.precoLiquido = BigDecimal.ZERO;
        this.percentualMargemBruta = BigDecimal.ZERO;
        this.margemBruta = BigDecimal.ZERO;
        // 3 ^ 3 is bitwise XOR of equal values and evaluates to 0.
        this.casasDecimaisQuantidade = (3 ^ 3);
        // 1 ^ 3 evaluates to 2 (binary 01 XOR 11 = 10); the price decimal places on the next line
        // start at the same value.
        this.casasDecimaisCusto = (1 ^ 3);
        this.casasDecimaisPreco = (1 ^ 3);
    }

    public Long getDocumento() {
        return documento;
    }

    public void setDocumento(Long documento) {
        this.documento = documento;
    }

    public Integer getQuantidadeItens() {
        return quantidadeItens;
    }

    public void setQuantidadeItens(Integer quantidadeItens) {
        this.quantidadeItens = quantidadeItens;
    }

    public BigDecimal getQuantidadeProdutos() {
        return quantidadeProdutos;
    }

    public void setQuantidadeProdutos(BigDecimal quantidadeProdutos) {
        this.quantidadeProdutos = quantidadeProdutos;
    }

    public BigDecimal getCusto() {
        return custo;
    }

    public void setCusto(BigDecimal custo) {
        this.custo = custo;
    }

    public BigDecimal getPrecoBruto() {
        return precoBruto;
    }

    public void setPrecoBruto(BigDecimal precoBruto) {
        this.precoBruto = precoBruto;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public BigDecimal getAcrescimo() {
        return acrescimo;
    }

    public void setAcrescimo(BigDecimal acrescimo) {
        this.acrescimo = acrescimo;
    }

    public BigDecimal getPrecoLiquido() {
        return precoLiquido;
    }

    public void setPrecoLiquido(BigDecimal precoLiquido) {
        this.precoLiquido = precoLiquido;
    }

    public BigDecimal getPercentualMargemBruta() {
        return percentualMargemBruta;
    }

    public void setPercentualMargemBruta(BigDecimal percentualMargemBruta) {
        this.percentualMargemBruta = percentualMargemBruta;
    }

    public BigDecimal getMargemBruta() {
        return margemBruta;
    }

    public void setMargemBruta(BigDecimal margemBruta) {
        this.margemBruta = margemBruta;
    }

    public Integer getCasasDecimaisQuantidade() {
        return casasDecimaisQuantidade;
    }

    public void setCasasDecimaisQuantidade(Integer casasDecimaisQuantidade) {
        this.casasDecimaisQuantidade = casasDecimaisQuantidade;
    }

    public Integer getCasasDecimaisCusto() {
        return casasDecimaisCusto;
    }

    public void setCasasDecimaisCusto(Integer casasDecimaisCusto) {
        this.casasDecimaisCusto = casasDecimaisCusto;
    }

    public Integer getCasasDecimaisPreco() {
        return casasDecimaisPreco;
    }

    public void setCasasDecimaisPreco(Integer casasDecimaisPreco) {
        this.casasDecimaisPreco = casasDecimaisPreco;
    }
}
