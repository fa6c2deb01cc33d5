/*
 * A per-product record of purchase, sale, stock and return figures for a report. Setters replace
 * any value outright. The three soma methods add to the current value instead, so callers can
 * accumulate totals across several source rows. Every BigDecimal field starts at zero, so getters
 * never return null before a value is set and the soma methods can add straight away.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;

public class EstoqueComprasAuxRel extends RegistroAuxRelatorio {

    /**
     * String fields start null until set; only the numeric fields have defaults.
     */
    private String referencia;
    private String codigo;
    private String descricao;
    private String unidadeMedida;
    private String numeroNFUltimaCompra;
    private BigDecimal custoMedio = BigDecimal.ZERO;
    private BigDecimal precoCusto = BigDecimal.ZERO;
    private BigDecimal precoVenda = BigDecimal.ZERO;
    private BigDecimal precoUltimaCompra = BigDecimal.ZERO;
    private BigDecimal quantidadeEmbalagem = BigDecimal.ZERO;
    private BigDecimal quantidadeFaturada = BigDecimal.ZERO;
    private BigDecimal quantidadeEstoque = BigDecimal.ZERO;
    private BigDecimal quantidadeCompras = BigDecimal.ZERO;
    private BigDecimal quantidadeDevolvida = BigDecimal.ZERO;
    private BigDecimal faturamento = BigDecimal.ZERO;
    private BigDecimal devolvido = BigDecimal.ZERO;

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public BigDecimal getQuantidadeEmbalagem() {
        return quantidadeEmbalagem;
    }

    public void setQuantidadeEmbalagem(BigDecimal quantidadeEmbalagem) {
        this.quantidadeEmbalagem = quantidadeEmbalagem;
    }

    public BigDecimal getPrecoCusto() {
        return precoCusto;
    }

    public void setPrecoCusto(BigDecimal precoCusto) {
        this.precoCusto = precoCusto;
    }

    public BigDecimal getPrecoVenda() {
        return precoVenda;
    }

    public void setPrecoVenda(BigDecimal precoVenda) {
        this.precoVenda = precoVenda;
    }

    public BigDecimal getQuantidadeFaturada() {
        return quantidadeFaturada;
    }

    /**
     * Adds to the running total. For example, 2 followed by somaQuantidadeFaturada(3) gives 5. A
     * null argument makes BigDecimal.add throw NullPointerException.
     */
    public void somaQuantidadeFaturada(BigDecimal quantidadeFaturada) {
        this.quantidadeFaturada = this.quantidadeFaturada.add(quantidadeFaturada);
    }

    public BigDecimal getQuantidadeEstoque() {
        return quantidadeEstoque;
    }

    /**
     * Unlike the faturado and devolvido figures, stock has no soma method, so each set replaces
     * the previous value.
     */
    public void setQuantidadeEstoque(BigDecimal quantidadeEstoque) {
        this.quantidadeEstoque = quantidadeEstoque;
    }

    public BigDecimal getFaturamento() {
        return faturamento;
    }

    /**
     * Accumulates revenue the same way. Calling setFaturamento afterwards discards everything
     * summed so far.
     */
    public void somaFaturamento(BigDecimal faturamento) {
        this.faturamento = this.faturamento.add(faturamento);
    }

    /**
     * Overwrites the total, including anything accumulated by somaFaturamento. Storing null makes
     * any later somaFaturamento call throw.
     */
    public void setFaturamento(BigDecimal faturamento) {
        this.faturamento = faturamento;
    }

    /**
     * Overwrites the quantity accumulated by somaQuantidadeFaturada. A null value breaks later
     * additions in the same way.
     */
    public void setQuantidadeFaturada(BigDecimal quantidadeFaturada) {
        this.quantidadeFaturada = quantidadeFaturada;
    }

    public String getNumeroNFUltimaCompra() {
        return numeroNFUltimaCompra;
    }

    public void setNumeroNFUltimaCompra(String numeroNFUltimaCompra) {
        this.numeroNFUltimaCompra = numeroNFUltimaCompra;
    }

    public BigDecimal getQuantidadeCompras() {
        return quantidadeCompras;
    }

    public void setQuantidadeCompras(BigDecimal quantidadeCompras) {
        this.quantidadeCompras = quantidadeCompras;
    }

    public BigDecimal getCustoMedio() {
        return custoMedio;
    }

    public void setCustoMedio(BigDecimal custoMedio) {
        this.custoMedio = custoMedio;
    }

    public BigDecimal getPrecoUltimaCompra() {
        return precoUltimaCompra;
    }

    public void setPrecoUltimaCompra(BigDecimal precoUltimaCompra) {
        this.precoUltimaCompra = precoUltimaCompra;
    }

    public BigDecimal getQuantidadeDevolvida() {
        return quantidadeDevolvida;
    }

    public void setQuantidadeDevolvida(BigDecimal quantidadeDevolvida) {
        this.quantidadeDevolvida = quantidadeDevolvida;
    }

    public BigDecimal getDevolvido() {
        return devolvido;
    }

    /**
     * Replaces the returned value outright. Setting null here makes a later somaDevolvido throw
     * NullPointerException.
     */
    public void setDevolvido(BigDecimal devolvido) {
        this.devolvido = devolvido;
    }

    /**
     * Adds to the returned value. Starting from zero, somaDevolvido(4) then somaDevolvido(1)
     * leaves 5.
     */
    public void somaDevolvido(BigDecimal devolvido) {
        this.devolvido = this.devolvido.add(devolvido);
    }
}
