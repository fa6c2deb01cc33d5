/*
 * Collects the cash history of a closing: entry and exit operations per TipoOperacao, change
 * entries per finalizer code, two fixed sangria details, and running totals. getEntrada, getSaida
 * and getTroco find an existing object or create one, so callers can add to the result repeatedly
 * and each type or finalizer code appears once. getDetalhes then flattens everything into report
 * lines, in a fixed order. The lists and details are returned directly, so changes made through
 * the getters alter this history.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.domain.pojo.FechamentoHistoricoDetalhe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class FechamentoHistorico {

    private final List<FechamentoHistoricoOperacao> entradas;
    private final List<FechamentoHistoricoOperacao> saidas;
    private final List<FechamentoHistoricoTroco> trocos;

    /**
     * Both details are built once in the constructor. getTotalSangrias sums their outflows, and
     * getDetalhes includes each one only while its outflow is positive.
     */
    private final FechamentoHistoricoDetalhe sangrias;
    private final FechamentoHistoricoDetalhe sangriaFechamento;

    /**
     * All totals start at zero so the add methods can sum without null checks. They are kept apart
     * from the lists and are never recomputed from them; the setters replace them outright.
     */
    private BigDecimal valorFalta;
    private BigDecimal valorSobra;
    private BigDecimal totalEntrada;
    private BigDecimal totalSaida;
    private BigDecimal totalSaidaNaoSangria;

    public FechamentoHistorico() {
        entradas = new ArrayList<>();
        saidas = new ArrayList<>();
        trocos = new ArrayList<>();

        sangrias = new FechamentoHistoricoDetalhe(TipoAnuncioMercadoLivreJSON.decode(""));
        sangriaFechamento = new FechamentoHistoricoDetalhe(OrderItem.decode(""));

        valorFalta = BigDecimal.ZERO;
        valorSobra = BigDecimal.ZERO;
        totalEntrada = BigDecimal.ZERO;
        totalSaida = BigDecimal.ZERO;
        totalSaidaNaoSangria = BigDecimal.ZERO;
    }

    public FechamentoHistoricoDetalhe getSangrias() {
        return sangrias;
    }

    public FechamentoHistoricoDetalhe getSangriaFechamento() {
        return sangriaFechamento;
    }

    public List<FechamentoHistoricoOperacao> getEntradas() {
        return entradas;
    }

    public List<FechamentoHistoricoOperacao> getSaidas() {
        return saidas;
    }

    public List<FechamentoHistoricoTroco> getTrocos() {
        return trocos;
    }

    public BigDecimal getValorFalta() {
        return valorFalta;
    }

    public void setValorFalta(BigDecimal valorFalta) {
        this.valorFalta = valorFalta;
    }

    public BigDecimal getValorSobra() {
        return valorSobra;
    }

    public void setValorSobra(BigDecimal valorSobra) {
        this.valorSobra = valorSobra;
    }

    public BigDecimal getTotalEntrada() {
        return totalEntrada;
    }

    public void setTotalEntrada(BigDecimal totalEntrada) {
        this.totalEntrada = totalEntrada;
    }

    public BigDecimal getTotalSaida() {
        return totalSaida;
    }

    public void setTotalSaida(BigDecimal totalSaida) {
        this.totalSaida = totalSaida;
    }

    public BigDecimal getTotalSaidaNaoSangria() {
        return totalSaidaNaoSangria;
    }

    public BigDecimal getTotalSangrias() {

        // Example: sangrias with outflow 50.00 and sangriaFechamento with 20.00 give 70.00. Both
        // getSaida values must be non-null.
        return sangrias.getSaida().add(sangriaFechamento.getSaida());
    }

    public void setTotalSaidaNaoSangria(BigDecimal totalSaidaNaoSangria) {
        this.totalSaidaNaoSangria = totalSaidaNaoSangria;
    }

    public void addTotalEntrada(BigDecimal valor) {
        this.totalEntrada = this.totalEntrada.add(valor);
    }

    public void addTotalSaida(BigDecimal valor) {
        this.totalSaida = this.totalSaida.add(valor);
    }

    public void addTotalSaidaNaoSangria(BigDecimal valor) {
        this.totalSaidaNaoSangria = this.totalSaidaNaoSangria.add(valor);
    }

    public List<FechamentoHistoricoDetalhe> getDetalhes() {

        // Capacity is the count of list-based lines plus 10 spare slots, enough for the two
        // optional sangria lines added at the end.
        final int tamanho = this.entradas.size() + this.saidas.size() + this.trocos.size() + 10;
        final List<FechamentoHistoricoDetalhe> lista = new ArrayList<>(tamanho);

        // Lines come out as entries, then exits, then change, then the two sangria details.
        // Entries put their value in the second constructor argument; exits and change put it in
        // the third.
        for (FechamentoHistoricoOperacao fechamentoHistoricoOperacao : this.entradas) {
            lista.add(new FechamentoHistoricoDetalhe(fechamentoHistoricoOperacao.getDescricao(),
                fechamentoHistoricoOperacao.getValor(), BigDecimal.ZERO));
        }

        for (FechamentoHistoricoOperacao fechamentoHistoricoOperacao : this.saidas) {
            lista.add(new FechamentoHistoricoDetalhe(fechamentoHistoricoOperacao.getDescricao(), BigDecimal.ZERO,
                fechamentoHistoricoOperacao.getValor()));
        }

        for (FechamentoHistoricoTroco fechamentoHistoricoTroco : this.trocos) {
            lista.add(new FechamentoHistoricoDetalhe(fechamentoHistoricoTroco.getDescricao(), BigDecimal.ZERO,
                fechamentoHistoricoTroco.getValor()));
        }

        // A zero or negative outflow leaves the detail out. The stored objects themselves are
        // added, not copies, so the caller shares them with this history.
        if (this.sangrias.getSaida().compareTo(BigDecimal.ZERO) > 0) {
            lista.add(this.sangrias);
        }

        if (sangriaFechamento.getSaida().compareTo(BigDecimal.ZERO) > 0) {
            lista.add(this.sangriaFechamento);
        }

        return lista;

    }

    public FechamentoHistoricoOperacao getSaida(TipoOperacao tipoOperacao) {

        // Matches the operation type by reference with ==, and the first match wins. Since a miss
        // appends a new entry, each type is present at most once when exits are added only through
        // this method.
        FechamentoHistoricoOperacao operacao = this.saidas.stream()
                .filter(fechamentoHistoricoOperacao -> fechamentoHistoricoOperacao.getTipoOperacao() == tipoOperacao)
                .findFirst()
                .orElse(null);
        // On a miss, a zero-valued operation is created and appended, so the caller always gets an
        // object to add to.
        if (operacao == null) {
            operacao = new FechamentoHistoricoOperacao(tipoOperacao);
            this.saidas.add(operacao);
        }

        return operacao;
    }

    public FechamentoHistoricoOperacao getEntrada(TipoOperacao tipoOperacao) {

        // The same find-or-create rule as getSaida, applied to the entries list.
        FechamentoHistoricoOperacao operacao = this.entradas.stream()
                .filter(fechamentoHistoricoOperacao -> fechamentoHistoricoOperacao.getTipoOperacao() == tipoOperacao)
                .findFirst()
                .orElse(null);
        if (operacao == null) {
            operacao = new FechamentoHistoricoOperacao(tipoOperacao);
            this.entradas.add(operacao);
        }

        return operacao;
    }

    /**
     * Matches on the int finalizer code. The supplier runs only when no change entry has that
     * code, and its result is appended. Later lookups find that entry only if the supplied object
     * carries the same finalizer code.
     */
    public FechamentoHistoricoTroco getTroco(int finalizador, Supplier<FechamentoHistoricoTroco> supplier) {

        FechamentoHistoricoTroco troco = this.trocos.stream()
                .filter(fechamentoHistoricoTroco -> fechamentoHistoricoTroco.getFinalizador() == finalizador)
                .findFirst()
                .orElse(null);
        if (troco == null) {

            troco = supplier.get();
            this.trocos.add(troco);
        }

        return troco;
    }

    /**
     * Uses the same positive-outflow test that getDetalhes applies before showing the closing
     * sangria line.
     */
    public boolean temSangriaFechamento() {

        return sangriaFechamento.getSaida().compareTo(BigDecimal.ZERO) > 0;
    }
}
