/*
 * Holds one branch's figures for a product in a sales analysis, filled either by setters or by
 * accumulation. The soma methods add to totals that start at zero because their getters replace a
 * null field with a stored ZERO. addDataVenda and addDataVendaPromocao collect dates in sets whose
 * sizes are the sold-day counts, so each date counts once however many rows share it. Results are
 * read back through the getters once all rows are added. Two static helpers return their argument
 * cast to String.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashSet;

public class AnaliseVendasProdutoFilial {

    private boolean selecionado;
    private Long idFilial;
    private String codigoFilial;
    private BigDecimal saldoEstoque;
    private BigDecimal custoAquisicaoAtual;
    private BigDecimal custoAtual;
    private BigDecimal cmvAtual;
    private BigDecimal precoAtual;
    private BigDecimal quantidadeVendida;
    private BigDecimal quantidadeVendidaPromocao;
    private BigDecimal quantidadePedidoCompra;
    private BigDecimal valorVendido;
    private BigDecimal valorVendidoPromocao;
    private BigDecimal mediaVendasDiaria;
    private BigDecimal quantidadeSugeridaCompra;
    /**
     * Distinct dates with sales; the set size is the day count, so repeated dates add nothing.
     */
    private HashSet<LocalDate> listaDiasVendidos;
    private HashSet<LocalDate> listaDiasVendidosPromocao;
    private int casasDecimaisVenda;
    private int casasDecimaisCusto;
    private int casasDecimaisUnidade;

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(final boolean selecionado) {
        this.selecionado = selecionado;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(final Long idFilial) {
        this.idFilial = idFilial;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(final String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    /**
     * Stock, costs and price are set as whole values and read as zero when null.
     */
    public BigDecimal getSaldoEstoque() {
        if (saldoEstoque == null) {
            saldoEstoque = BigDecimal.ZERO;
        }
        return saldoEstoque;
    }

    public void setSaldoEstoque(BigDecimal saldoEstoque) {
        this.saldoEstoque = saldoEstoque;
    }

    public BigDecimal getCustoAquisicaoAtual() {
        if (custoAquisicaoAtual == null) {
            custoAquisicaoAtual = BigDecimal.ZERO;
        }
        return custoAquisicaoAtual;
    }

    public void setCustoAquisicaoAtual(final BigDecimal custoAquisicaoAtual) {
        this.custoAquisicaoAtual = custoAquisicaoAtual;
    }

    public BigDecimal getCustoAtual() {
        if (custoAtual == null) {
            custoAtual = BigDecimal.ZERO;
        }
        return custoAtual;
    }

    public void setCustoAtual(final BigDecimal custoAtual) {
        this.custoAtual = custoAtual;
    }

    public BigDecimal getCmvAtual() {
        if (cmvAtual == null) {
            cmvAtual = BigDecimal.ZERO;
        }
        return cmvAtual;
    }

    public void setCmvAtual(final BigDecimal cmvAtual) {
        this.cmvAtual = cmvAtual;
    }

    public BigDecimal getPrecoAtual() {
        if (precoAtual == null) {
            precoAtual = BigDecimal.ZERO;
        }
        return precoAtual;
    }

    public void setPrecoAtual(BigDecimal precoAtual) {
        this.precoAtual = precoAtual;
    }


    /**
     * Null is replaced by ZERO and kept, which is the starting point the soma methods add to.
     */
    public BigDecimal getQuantidadeVendida() {
        if (quantidadeVendida == null) {
            quantidadeVendida = BigDecimal.ZERO;
        }
        return quantidadeVendida;
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
        this.quantidadeVendida = quantidadeVendida;
    }

    /**
     * Adds to the current total, starting from zero when unset: adding 2 then 3 to a fresh
     * instance leaves 5. A null argument makes BigDecimal.add throw NullPointerException.
     */
    public void somaQuantidadeVendida(final BigDecimal quantidadeVendida) {
        this.quantidadeVendida = getQuantidadeVendida().add(quantidadeVendida);
    }

    public BigDecimal getQuantidadeVendidaPromocao() {
        if (quantidadeVendidaPromocao == null) {
            quantidadeVendidaPromocao = BigDecimal.ZERO;
        }
        return quantidadeVendidaPromocao;
    }

    public BigDecimal getQuantidadePedidoCompra() {
        if (quantidadePedidoCompra == null) {
            quantidadePedidoCompra = BigDecimal.ZERO;
        }
        return quantidadePedidoCompra;
    }

    /**
     * Accumulates like somaQuantidadeVendida; this total has no setter, so only these additions
     * change it.
     */
    public void somaQuantidadePedidoCompra(final BigDecimal quantidadePedidoCompra) {
        this.quantidadePedidoCompra = getQuantidadePedidoCompra().add(quantidadePedidoCompra);
    }

    public void somaQuantidadeVendidaPromocao(final BigDecimal quantidadeVendidaPromocao) {
        this.quantidadeVendidaPromocao = getQuantidadeVendidaPromocao().add(quantidadeVendidaPromocao);
    }

    public BigDecimal getValorVendido() {
        if (valorVendido == null) {
            valorVendido = BigDecimal.ZERO;
        }
        return valorVendido;
    }

    /**
     * The sold value and both promotional totals also have no setters, so only their soma methods
     * change them.
     */
    public void somaValorVendido(final BigDecimal valorVendido) {
        this.valorVendido = getValorVendido().add(valorVendido);
    }

    public BigDecimal getValorVendidoPromocao() {
        if (valorVendidoPromocao == null) {
            valorVendidoPromocao = BigDecimal.ZERO;
        }
        return valorVendidoPromocao;
    }

    public void somaValorVendidoPromocao(final BigDecimal valorVendidoPromocao) {
        this.valorVendidoPromocao = getValorVendidoPromocao().add(valorVendidoPromocao);
    }

    /**
     * Counts distinct dates: two sales on one day and one on another give 2; a null date, if
     * added, also counts as one entry.
     */
    public int getDiasVendidos() {
        return getListaDiasVendidos().size();
    }

    public int getDiasVendidosPromocao() {
        return getListaDiasVendidosPromocao().size();
    }

    public BigDecimal getMediaVendasDiaria() {
        if (mediaVendasDiaria == null) {
            mediaVendasDiaria = BigDecimal.ZERO;
        }
        return mediaVendasDiaria;
    }

    public void setMediaVendasDiaria(final BigDecimal mediaVendasDiaria) {
        this.mediaVendasDiaria = mediaVendasDiaria;
    }

    /**
     * Unlike the other totals, returns the field as stored, so it is null until set.
     */
    public BigDecimal getQuantidadeSugeridaCompra() {
        return quantidadeSugeridaCompra;
    }

    public void setQuantidadeSugeridaCompra(final BigDecimal quantidadeSugeridaCompra) {
        this.quantidadeSugeridaCompra = quantidadeSugeridaCompra;
    }

    /**
     * Created on first access and returned live; adding to it directly has the same effect as
     * addDataVenda.
     */
    public HashSet<LocalDate> getListaDiasVendidos() {
        if (listaDiasVendidos == null) {
            listaDiasVendidos = new HashSet<>();
        }
        return listaDiasVendidos;
    }

    /**
     * The set ignores repeated dates, so calling this once per sale row is enough to count days.
     */
    public void addDataVenda(final LocalDate data) {
        getListaDiasVendidos().add(data);
    }

    public HashSet<LocalDate> getListaDiasVendidosPromocao() {
        if (listaDiasVendidosPromocao == null) {
            listaDiasVendidosPromocao = new HashSet<>();
        }
        return listaDiasVendidosPromocao;
    }

    public void addDataVendaPromocao(final LocalDate data) {
        getListaDiasVendidosPromocao().add(data);
    }

    /**
     * Decimal-place counts default to 0 and no method here rounds with them.
     */
    public int getCasasDecimaisVenda() {
        return casasDecimaisVenda;
    }

    public void setCasasDecimaisVenda(int casasDecimaisVenda) {
        this.casasDecimaisVenda = casasDecimaisVenda;
    }

    public int getCasasDecimaisCusto() {
        return casasDecimaisCusto;
    }

    public void setCasasDecimaisCusto(final int casasDecimaisCusto) {
        this.casasDecimaisCusto = casasDecimaisCusto;
    }

    public int getCasasDecimaisUnidade() {
        return casasDecimaisUnidade;
    }

    public void setCasasDecimaisUnidade(int casasDecimaisUnidade) {
        this.casasDecimaisUnidade = casasDecimaisUnidade;
    }


    /**
     * Returns the argument cast to String; null passes through and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast as the method above, with the text returned unchanged.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
