/*
 * Accumulates the totals for one detail row of a sales report: number of sales, products sold,
 * gross value, returns and point-of-sale exchange values. Each somar method adds its argument onto
 * a running total that starts at zero. Returns are counted by distinct id, and an exchange
 * document's value is added only the first time its id is seen. The net value is worked out on the
 * first read and then cached, so every somar call has to come before getValorVendaLiquida is
 * called.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashSet;

public class RegistroDetalheAuxRelatorio extends RegistroAuxRelatorio {
    private LocalDate dataEmissao;
    private String condicaoPagamento;

    private BigDecimal qtdVendas = BigDecimal.ZERO;
    private BigDecimal qtdProdutosVendidos = BigDecimal.ZERO;
    private BigDecimal valorVendaBruta = BigDecimal.ZERO;

    /**
     * Holds distinct return ids, so adding the same id twice still counts as one return in
     * getQtdDevolucoes.
     */
    private HashSet<Long> idsDevolucoes = new HashSet<>();
    private BigDecimal qtdProdutosDevolvidos = BigDecimal.ZERO;
    private BigDecimal valorDevolvido = BigDecimal.ZERO;

    private BigDecimal valorTrocaPDV = BigDecimal.ZERO;

    //Evitar somar valor de trocas já contabilizadas
    private HashSet<Long> idsDocumentosTroca = new HashSet<>();

    /**
     * Stays null until getValorVendaLiquida first computes it. After that it is cached, so later
     * somar calls do not change it.
     */
    private BigDecimal valorVendaLiquida;
    public BigDecimal getValorVendaLiquida() {
        // Example: gross 100, returned 20, exchange 5 gives a net value of 75.
        if(valorVendaLiquida == null)
            valorVendaLiquida = valorVendaBruta.subtract(valorDevolvido).subtract(valorTrocaPDV);
        return valorVendaLiquida;
    }

    public void somarValorVendaBruta(BigDecimal valorVendaBruta) {
        this.valorVendaBruta = this.valorVendaBruta.add(valorVendaBruta);
    }

    public void somarValorDevolvido(BigDecimal valorDevolvido) {
        this.valorDevolvido = this.valorDevolvido.add(valorDevolvido);
    }


    public void somarValorTrocaPDV(Long idDocumento, BigDecimal valorTrocaPDV) {
        // HashSet.add returns false for an id already stored. A second call with the same document
        // is ignored even if its value differs; for example, id 9 with 5 and then id 9 with 8
        // leaves 5.
        if(idsDocumentosTroca.add(idDocumento)) {
            this.valorTrocaPDV = this.valorTrocaPDV.add(valorTrocaPDV);
        }
    }

    public void somarQtdVendas(BigDecimal qtdVendas) {
        this.qtdVendas = this.qtdVendas.add(qtdVendas);
    }

    public void somarQtdProdutos(BigDecimal qtdProdutos) {
        this.qtdProdutosVendidos = this.qtdProdutosVendidos.add(qtdProdutos);
    }


    public void somarQtdProdutosDevolvidos(BigDecimal qtdProdutos) {
        this.qtdProdutosDevolvidos = this.qtdProdutosDevolvidos.add(qtdProdutos);
    }

    public void addIdDevolucao(Long idDevolucao) {
        idsDevolucoes.add(idDevolucao);
    }



    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public BigDecimal getValorDevolvido() {
        return valorDevolvido;
    }
    public BigDecimal getValorVendaBruta() {
        return valorVendaBruta;
    }

    public BigDecimal getValorTrocaPDV() {
        return valorTrocaPDV;
    }


    public BigDecimal getQtdVendas() {
        return qtdVendas;
    }

    /**
     * Replaces the accumulated count instead of adding to it.
     */
    public void setQtdVendas(BigDecimal qtdVendas) {
        this.qtdVendas = qtdVendas;
    }

    public BigDecimal getQtdProdutosVendidos() {
        return qtdProdutosVendidos;
    }

    public void setQtdProdutosVendidos(BigDecimal qtdProdutosVendidos) {
        this.qtdProdutosVendidos = qtdProdutosVendidos;
    }

    public BigDecimal getQtdDevolucoes() {
        // The count of distinct return ids from the set, not a summed quantity.
        return new BigDecimal(idsDevolucoes.size());
    }


    public BigDecimal getQtdProdutosDevolvidos() {
        return qtdProdutosDevolvidos;
    }

    public void setQtdProdutosDevolvidos(BigDecimal qtdProdutosDevolvidos) {
        this.qtdProdutosDevolvidos = qtdProdutosDevolvidos;
    }

    public String getCondicaoPagamento() {
        return condicaoPagamento;
    }

    public void setCondicaoPagamento(String condicaoPagamento) {
        this.condicaoPagamento = condicaoPagamento;
    }
}
