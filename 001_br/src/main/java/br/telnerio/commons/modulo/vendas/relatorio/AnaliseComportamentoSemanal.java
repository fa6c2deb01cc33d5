/*
 * Accumulates sales item rows for one week, month and year and derives weekly indicators from the
 * running totals. Each somarValores call adds an item's quantity, CMV and total value and records
 * its document key in a set, so the sale count is the number of distinct documents, not of items.
 * Margin, ticket, items per sale, average price and cost and spread are recomputed from the totals
 * on every call, so they reflect all items summed so far. The setters replace totals outright and
 * leave the document set untouched.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;

class  AnaliseComportamentoSemanal {

    private final int semana;
    private final int mes;
    private final int ano;
    /**
     * Several items from one document share a key and count as one sale in getQuantidadeVendas.
     */
    private final Set<String> listaChaveDocumento = new HashSet<>();
    private BigDecimal faturamento = BigDecimal.ZERO;
    private BigDecimal cmv = BigDecimal.ZERO;
    private BigDecimal quantidadeVendida = BigDecimal.ZERO;

    public AnaliseComportamentoSemanal(int semana, int mes, int ano) {
        super();
        this.semana = semana;
        this.mes = mes;
        this.ano = ano;
    }

    /**
     * A null amount from the item makes BigDecimal.add throw NullPointerException.
     */
    public void somarValores(RankingVendasProdutoDetalhe item) {
        quantidadeVendida = quantidadeVendida.add(item.getQuantidade());
        listaChaveDocumento.add(item.getChaveUnicaNumeroDocumento());
        cmv = cmv.add(item.getCmv());
        faturamento = faturamento.add(item.getValorTotal());
    }

    public int getSemana() {
        return semana;
    }

    public int getMes() {
        return mes;
    }

    public int getAno() {
        return ano;
    }

    public BigDecimal getFaturamento() {
        return faturamento;
    }

    public void setFaturamento(BigDecimal faturamento) {
        this.faturamento = faturamento;
    }

    public void setCmv(BigDecimal cmv) {
        this.cmv = cmv;
    }

    public BigDecimal getRentabilidade() {
        return faturamento.subtract(cmv);
    }

    /**
     * Profit over revenue at scale 10, then times Util.CEM; zero or null revenue yields zero.
     * Example: revenue 200 and CMV 150 give 50 / 200 = 0.25 before the multiplication.
     */
    public BigDecimal getMargem() {

        BigDecimal resultado = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(getFaturamento())) {
            resultado = getRentabilidade().divide(getFaturamento(), 10, RoundingMode.HALF_EVEN).multiply(Util.CEM);
        }

        return resultado;
    }

    public BigDecimal getQuantidadeVendida() {
        return quantidadeVendida;
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
        this.quantidadeVendida = quantidadeVendida;
    }

    public int getQuantidadeVendas() {
        return listaChaveDocumento.size();
    }

    public BigDecimal getCmv() {
        return cmv;
    }

    /**
     * Revenue per distinct document, left at scale 10: 300 over three documents gives 100.
     */
    public BigDecimal getTicketMedio() {

        BigDecimal resultado = BigDecimal.ZERO;
        if (getQuantidadeVendas() > 0) {
            resultado = getFaturamento().divide(new BigDecimal(getQuantidadeVendas()), 10, RoundingMode.HALF_EVEN);
        }

        return resultado;
    }

    /**
     * Units per distinct document rounded to two places: 10 units over four documents gives 2.50.
     */
    public BigDecimal getItensPorVenda() {

        BigDecimal resultado = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(getQuantidadeVendida())) {
            resultado = getQuantidadeVendida().divide(new BigDecimal(getQuantidadeVendas()), 10, RoundingMode.HALF_EVEN);
        }
        return resultado.setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getMediaPreco() {

        BigDecimal resultado = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(getQuantidadeVendida())) {
            resultado = getFaturamento().divide(getQuantidadeVendida(), 10, RoundingMode.HALF_EVEN);
        }

        return resultado.setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getMediaCusto() {

        BigDecimal resultado = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(getQuantidadeVendida())) {
            resultado = cmv.divide(getQuantidadeVendida(), 10, RoundingMode.HALF_EVEN);
        }

        return resultado.setScale(2, RoundingMode.HALF_EVEN);
    }

    /**
     * Both averages are already rounded to two places, so this subtracts rounded values.
     */
    public BigDecimal getSpread() {
        return getMediaPreco().subtract(getMediaCusto());
    }
}
