/*
 * Aggregates one ranking entry's sales, discounts, taxes, quantity and cost through repeated soma
 * calls on zero-initialised BigDecimal fields, then derives net value, total cost, profit and
 * margin on read. Profit depends on total cost, which switches between quantity times unit cost
 * and a separately set calculated cost, so the cost fields must be set before profit or margin are
 * read.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Objeto auxiliar para agrupar os dados de venda no ranking de vendas.
 */
public class RegistroSinteticoAuxRelRankingVendas extends RegistroAuxRelatorio {

    private BigDecimal valorTotalVenda = BigDecimal.ZERO;
    private BigDecimal valorDescontos = BigDecimal.ZERO;
    private BigDecimal outrosValores = BigDecimal.ZERO;
    private BigDecimal valorICMS = BigDecimal.ZERO;
    private BigDecimal valorISS = BigDecimal.ZERO;
    private BigDecimal valorPis = BigDecimal.ZERO; 
    private BigDecimal valorCofins = BigDecimal.ZERO; 
    private BigDecimal quantidade = BigDecimal.ZERO;
    private BigDecimal precoCusto = BigDecimal.ZERO;
    private BigDecimal custoCalculado = BigDecimal.ZERO;

    public BigDecimal getValorTotalVenda() {
        return valorTotalVenda;
    }

    public BigDecimal getValorDescontos() {
        return valorDescontos;
    }

    public BigDecimal getOutrosValores() {
        return outrosValores;
    }

    public BigDecimal getValorICMS() {
        return valorICMS;
    }
    
    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public BigDecimal getValorISS() {
        return valorISS;
    }
    
    public BigDecimal getValorPis() {
        return valorPis;
    }

    /**
     * Sale total minus discounts; 100.00 with a 10.00 discount gives 90.00.
     */
    public BigDecimal getValorLiquido() {
        return valorTotalVenda.subtract(valorDescontos);
    }

    /**
     * Net value minus total cost and the four taxes; for example net 90.00, cost 50.00, ICMS
     * 12.00, ISS 0, PIS 1.65 and Cofins 7.60 gives 18.75.
     */
    public BigDecimal getLucro() {
        return getValorLiquido()
                .subtract(getTotalCusto())
                .subtract(valorICMS)
                .subtract(valorISS)
                .subtract(valorPis)
                .subtract(valorCofins);
    }

    /**
     * Delegates to the helper with profit and net value, so the margin follows the same cost and
     * tax rules as getLucro.
     */
    public BigDecimal getMargemLucro() {
        return Util.getMargemLucro(getLucro(), getValorLiquido());
    }

    public void somaValorTotalVenda(final BigDecimal valor) {
        this.valorTotalVenda = this.valorTotalVenda.add(valor);
    }

    public void somaValorICMS(final BigDecimal valor) {
        this.valorICMS = this.valorICMS.add(valor);
    }

    public void somaValorISS(final BigDecimal valor) {
        this.valorISS = this.valorISS.add(valor);
    }

    public void somaValorDesconto(final BigDecimal valor) {
        this.valorDescontos = this.valorDescontos.add(valor);
    }

    public void somaOutrosValores(final BigDecimal valor) {
        this.outrosValores = this.outrosValores.add(valor);
    }
    
    public void somaValorPis(final BigDecimal valor) {
        this.valorPis = this.valorPis.add(valor);
    }

    public void somaValorCofins(final BigDecimal valor) {
        this.valorCofins = this.valorCofins.add(valor);
    }

    /**
     * When the helper does not flag the unit cost, the accumulated quantity times that cost is
     * rounded to two places with HALF_EVEN, e.g. 3 times 1.115 is 3.345, giving 3.34; otherwise
     * the calculated cost is returned unchanged.
     */
    public BigDecimal getTotalCusto() {

        if (!Util.bigDecimalNullOrZero(getPrecoCusto())) {
            return quantidade.multiply(getPrecoCusto()).setScale(2, RoundingMode.HALF_EVEN);
        } else {
            return getCustoCalculado();
        }
    }

    public void somaQuantidade(final BigDecimal quantidade) {
        this.quantidade = this.quantidade.add(quantidade);
    }

    public BigDecimal getPrecoCusto() {
        return precoCusto;
    }

    public void setPrecoCusto(BigDecimal precoCusto) {
        this.precoCusto = precoCusto;
    }

    public BigDecimal getCustoCalculado() {
        return custoCalculado;
    }

    public void setCustoCalculado(BigDecimal custoCalculado) {
        this.custoCalculado = custoCalculado;
    }
}
