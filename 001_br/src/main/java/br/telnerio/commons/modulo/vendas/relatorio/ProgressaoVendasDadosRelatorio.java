/*
 * Holds one report row for a date and its day text, with gross sales, discount, surcharge, net
 * sales, cost of goods, margin, item count and a set of document keys. Every number starts at zero
 * and the key set starts empty, so a date with no sales still shows a row of zeros. somaValores
 * adds one ProgressaoVendasAcumulador into the row, taking net sales and margin from the
 * accumulator's derived getters. ProgressaoVendasAcumulador.accumulatorTotalizador reads back only
 * gross, discount, surcharge, cost, item count and keys, so a row's stored net sales and margin
 * are never summed there. Both of those fields also have their own setters, so they can stop
 * matching gross minus discount plus surcharge and net minus cost.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

class ProgressaoVendasDadosRelatorio {

    private LocalDate data;
    private String dia;
    private BigDecimal vendaBruta;
    private BigDecimal desconto;
    private BigDecimal acrescimo;
    private BigDecimal vendaLiquida;
    private BigDecimal cmv;
    private BigDecimal margem;
    private BigDecimal numeroItens;
    /**
     * The set is final and getChaveUnicaDocumentos returns it directly; somaValores and
     * ProgressaoVendasAcumulador.accumulatorTotalizador both add to or read from this same set.
     */
    private final Set<String> chaveUnicaDocumentos;

    public ProgressaoVendasDadosRelatorio(LocalDate data, String dia) {
        this.data = data;
        this.dia = dia;
        this.vendaBruta = BigDecimal.ZERO;
        this.desconto = BigDecimal.ZERO;
        this.acrescimo = BigDecimal.ZERO;
        this.vendaLiquida = BigDecimal.ZERO;
        this.cmv = BigDecimal.ZERO;
        this.margem = BigDecimal.ZERO;
        this.numeroItens = BigDecimal.ZERO;
        this.chaveUnicaDocumentos = new HashSet<>();
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public String getDia() {
        return dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public BigDecimal getVendaBruta() {
        return vendaBruta;
    }

    public void setVendaBruta(BigDecimal vendaBruta) {
        this.vendaBruta = vendaBruta;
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

    public BigDecimal getVendaLiquida() {
        return vendaLiquida;
    }

    public void setVendaLiquida(BigDecimal vendaLiquida) {
        this.vendaLiquida = vendaLiquida;
    }

    public BigDecimal getCmv() {
        return cmv;
    }

    public void setCmv(BigDecimal cmv) {
        this.cmv = cmv;
    }

    public BigDecimal getMargem() {
        return margem;
    }

    public void setMargem(BigDecimal margem) {
        this.margem = margem;
    }

    public BigDecimal getNumeroItens() {
        return numeroItens;
    }

    public void setNumeroItens(BigDecimal numeroItens) {
        this.numeroItens = numeroItens;
    }

    public Set<String> getChaveUnicaDocumentos() {
        return chaveUnicaDocumentos;
    }

    /**
     * Each field is increased by the matching accumulator value. For example, a zero row plus an
     * accumulator with gross 100, discount 10, surcharge 5 and cost 60 gives net sales 95 and
     * margin 35. Keys already in the set are not added twice.
     */
    public void somaValores(ProgressaoVendasAcumulador acumulador) {
        this.setVendaBruta(this.getVendaBruta().add(acumulador.getVendaBruta()));
        this.setDesconto(this.getDesconto().add(acumulador.getValorDesconto()));
        this.setAcrescimo(this.getAcrescimo().add(acumulador.getValorAcrescimo()));
        this.setVendaLiquida(this.getVendaLiquida().add(acumulador.getValorVendaLiquida()));
        this.setCmv(this.getCmv().add(acumulador.getCmv()));
        this.setMargem(this.getMargem().add(acumulador.getValorMargem()));
        this.setNumeroItens(this.getNumeroItens().add(acumulador.getQuantidade()));
        this.getChaveUnicaDocumentos().addAll(acumulador.getChaveUnicaDocumentos());
    }
}
