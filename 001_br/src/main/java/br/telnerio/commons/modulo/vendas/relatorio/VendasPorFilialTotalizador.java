/*
 * Accumulates five BigDecimal totals for the per-filial sales report from VendasPorFilialVenda
 * rows. It can merge another instance's totals for a grand total and reset them for reuse. Unlike
 * the per-ECF totalizer, it has no cancellation check and no exclusion by finalizador type.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class VendasPorFilialTotalizador {

    // Totalizadores
    private BigDecimal valorBruto = BigDecimal.ZERO;
    /**
     * All sums start at zero so the first add has a non-null base.
     */
    private BigDecimal valorLiquido = BigDecimal.ZERO;
    private BigDecimal valorDevolucao = BigDecimal.ZERO;
    private BigDecimal valorVenda = BigDecimal.ZERO;
    private BigDecimal valorFinalizador = BigDecimal.ZERO;

    /**
     * Resets every total, including valorFinalizador, which has no setter, so the next group
     * starts from zero.
     */
    public void zerarValores() {
        valorBruto = BigDecimal.ZERO;
        valorLiquido = BigDecimal.ZERO;
        valorDevolucao = BigDecimal.ZERO;
        valorVenda = BigDecimal.ZERO;
        valorFinalizador = BigDecimal.ZERO;
    }

    /**
     * Adds every sale passed in and every one of its finalizadores, whatever their type. The
     * caller must filter out any sale that should not count. valorBruto and valorLiquido must be
     * set on the sale, because BigDecimal.add rejects null.
     */
    public void totalizarVenda(VendasPorFilialVenda venda) {
        valorBruto = valorBruto.add(venda.getValorBruto());
        valorLiquido = valorLiquido.add(venda.getValorLiquido());
        valorDevolucao = valorDevolucao.add(venda.getValorDevolucao());
        // This may trigger and cache the sale's lazy calculation of líquido minus devolução.
        valorVenda = valorVenda.add(venda.getValorVenda());
        if (!Util.mapNullOrEmpty(venda.getFinalizadores())) {
            for(VendasPorECFFinalizadorVenda finalizador : venda.getFinalizadores().values()) {
                valorFinalizador = valorFinalizador.add(finalizador.getValorTotalFinalizador());
            }
        }        
    }

    /**
     * Accesses the other instance's private fields directly. The argument must not be null, and
     * passing this instance doubles every total.
     */
    public void totalizarGeral(VendasPorFilialTotalizador totalizador) {
        valorBruto = valorBruto.add(totalizador.valorBruto);
        valorLiquido = valorLiquido.add(totalizador.valorLiquido);
        valorDevolucao = valorDevolucao.add(totalizador.valorDevolucao);
        valorVenda = valorVenda.add(totalizador.valorVenda);
        valorFinalizador = valorFinalizador.add(totalizador.valorFinalizador);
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
     * Read-only from outside: valorFinalizador changes only through totalizarVenda, totalizarGeral
     * and zerarValores.
     */
    public BigDecimal getValorFinalizador() {
        return valorFinalizador;
    }
}
