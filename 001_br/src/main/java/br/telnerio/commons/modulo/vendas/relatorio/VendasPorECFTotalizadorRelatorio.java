/*
 * Accumulates BigDecimal report totals for the sales of one group. totalizarVenda adds one
 * VendasPorECFVenda's amounts and skips cancelled sales. totalizarGeral folds another instance's
 * totals into this one, so group totals can be combined into a grand total. zerarValores resets
 * every sum so an instance can be reused for the next group. The getters then expose the running
 * sums.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;

import java.math.BigDecimal;

public class VendasPorECFTotalizadorRelatorio {

    // Totalizadores
    private BigDecimal valorBruto = BigDecimal.ZERO;
    /**
     * All eight sums start at BigDecimal.ZERO so the first add in totalizarVenda or totalizarGeral
     * has a non-null base. Setting any of them to null through a setter makes the next add on it
     * throw NullPointerException.
     */
    private BigDecimal valorLiquido = BigDecimal.ZERO;
    private BigDecimal valorDevolucao = BigDecimal.ZERO;
    private BigDecimal valorVenda = BigDecimal.ZERO;
    private BigDecimal valorFinalizador = BigDecimal.ZERO;
    private BigDecimal valorAcrescimos = BigDecimal.ZERO;
    private BigDecimal valorDescontos = BigDecimal.ZERO;
    private BigDecimal valorTroca = BigDecimal.ZERO;

    /**
     * Replaces every sum, including valorFinalizador, valorAcrescimos and valorDescontos, which
     * have no setters. Without this call, totals from the previous group would carry into the next
     * one.
     */
    public void zerarValores() {
        valorBruto = BigDecimal.ZERO;
        valorLiquido = BigDecimal.ZERO;
        valorDevolucao = BigDecimal.ZERO;
        valorVenda = BigDecimal.ZERO;
        valorFinalizador = BigDecimal.ZERO;
        valorAcrescimos = BigDecimal.ZERO;
        valorDescontos = BigDecimal.ZERO;
        valorTroca = BigDecimal.ZERO;
    }

    /**
     * Requires a sale whose cancelado was set to a non-null value, because isCancelado unboxes it.
     * Its acrescimos and descontos must also be set, since they have no default and BigDecimal.add
     * throws NullPointerException on null.
     */
    public void totalizarVenda(VendasPorECFVenda venda) {
        // A cancelled sale is any sale with a non-zero cancelado flag, and it leaves every sum
        // unchanged.
        if (!venda.isCancelado()) {
            valorBruto = valorBruto.add(venda.getValorBruto());
            valorLiquido = valorLiquido.add(venda.getValorLiquido());
            valorDevolucao = valorDevolucao.add(venda.getValorDevolucao());
            // getValorVenda may compute the sale's value here from líquido minus devolução and
            // cache it on the sale.
            valorVenda = valorVenda.add(venda.getValorVenda());
            valorAcrescimos = valorAcrescimos.add(venda.getAcrescimos());
            valorDescontos = valorDescontos.add(venda.getDescontos());
            valorTroca = valorTroca.add(venda.getValorTroca());
            // A sale with a null or empty finalizador map adds nothing to valorFinalizador but
            // still counts in the other sums.
            if (!Util.mapNullOrEmpty(venda.getFinalizadores())) {
                for (VendasPorECFFinalizadorVenda finalizador : venda.getFinalizadores().values()) {
                    // Payments of type TROCA_MERCADORIA are left out of the finalizador total. For
                    // example, finalizadores of 30 and 20, where the 20 is TROCA_MERCADORIA, raise
                    // valorFinalizador by 30 only.
                    if (!TipoDocumentoFinalizador.TROCA_MERCADORIA.equals(finalizador.getTipoDocumentoFinalizador())) {
                        valorFinalizador = valorFinalizador.add(finalizador.getValorTotalFinalizador());
                    }
                }
            }
        }
    }

    /**
     * Reads the other instance's private fields directly and adds all eight sums. The argument
     * must not be null, and merging an instance into itself doubles every total.
     */
    public void totalizarGeral(VendasPorECFTotalizadorRelatorio totalizador) {
        valorBruto = valorBruto.add(totalizador.valorBruto);
        valorLiquido = valorLiquido.add(totalizador.valorLiquido);
        valorDevolucao = valorDevolucao.add(totalizador.valorDevolucao);
        valorVenda = valorVenda.add(totalizador.valorVenda);
        valorFinalizador = valorFinalizador.add(totalizador.valorFinalizador);
        valorAcrescimos = valorAcrescimos.add(totalizador.valorAcrescimos);
        valorDescontos = valorDescontos.add(totalizador.valorDescontos);
        valorTroca = valorTroca.add(totalizador.valorTroca);
    }

    public BigDecimal getValorBruto() {
        return valorBruto;
    }

    public void setValorBruto(BigDecimal valorBruto) {
        this.valorBruto = valorBruto;
    }

    public BigDecimal getValorLiquido() {
        return valorLiquido;
    }

    public void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

    public BigDecimal getValorDevolucao() {
        return valorDevolucao;
    }

    public void setValorDevolucao(BigDecimal valorDevolucao) {
        this.valorDevolucao = valorDevolucao;
    }

    public BigDecimal getValorVenda() {
        return valorVenda;
    }

    public void setValorVenda(BigDecimal valorVenda) {
        this.valorVenda = valorVenda;
    }

    /**
     * valorFinalizador, valorAcrescimos and valorDescontos have no setters. They change only
     * through totalizarVenda, totalizarGeral and zerarValores.
     */
    public BigDecimal getValorFinalizador() {
        return valorFinalizador;
    }

    public BigDecimal getValorAcrescimos() {
        return valorAcrescimos;
    }
    
    public BigDecimal getValorDescontos() {
        return valorDescontos;
    }

    public BigDecimal getValorTroca() {
        return valorTroca;
    }

    public void setValorTroca(BigDecimal valorTroca) {
        this.valorTroca = valorTroca;
    }

    
}
