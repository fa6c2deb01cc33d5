/*
 * Collects what a point-of-sale closing report needs for one closing: the FechamentoPdv record,
 * the user, totals per operation type, sangrias, suprimentos, cancellations, sold and cancelled
 * items, and summaries by payment method, adms, bandeiras and digital wallets. Most collections
 * are created once and exposed live through getters, so callers fill them in place rather than
 * through setters. getOperacao and getCancelamento are get-or-create lookups, so repeated calls
 * for the same type add into one shared entry.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class FechamentoPdvModel {

    private FechamentoPdv fechamento;
    private String codigoUsuario;
    private String nomeUsuario;
    /**
     * These final collections and summaries are never replaced, so any reference handed out by a
     * getter stays valid for the model's whole life.
     */
    private final FechamentoHistorico historico = new FechamentoHistorico();
    private final List<FechamentoOperacao> operacoes = new ArrayList<>();
    private final List<FechamentoSangria> sangrias = new ArrayList<>();
    private final List<FechamentoSuprimento> suprimentos = new ArrayList<>();
    private final FechamentoResumoFinalizador finalizadores = new FechamentoResumoFinalizador();
    private final FechamentoResumo adms = new FechamentoResumo();
    private final FechamentoResumo bandeiras = new FechamentoResumo();
    private final FechamentoResumo carteirasDigitais = new FechamentoResumo();
    private final List<FechamentoCancelamento> cancelamentos = new ArrayList<>();
    /**
     * Unlike the final fields above, these two lists can be replaced through their setters, so a
     * list fetched earlier may no longer be the one the model holds.
     */
    private List<FechamentoPdvItem> itensVendidos = new ArrayList<>();
    private List<FechamentoPdvItem> itensCancelados = new ArrayList<>();
    /**
     * The accumulators start at zero so that addTrocoContraVale can add without a null check; the
     * setters for discounts and surcharges overwrite the value instead of adding to it.
     */
    private BigDecimal totalDescontos = BigDecimal.ZERO;
    private BigDecimal totalAcrescimos = BigDecimal.ZERO;
    private BigDecimal trocoContraVale = BigDecimal.ZERO;
    private boolean offLine;

    public FechamentoPdv getFechamento() {
        return fechamento;
    }

    public void setFechamento(FechamentoPdv fechamento) {
        this.fechamento = fechamento;
    }

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public void setNomeUsuario(String nomeUsuario) {
        this.nomeUsuario = nomeUsuario;
    }

    public FechamentoHistorico getHistorico() {
        return historico;
    }

    public List<FechamentoOperacao> getOperacoes() {
        return operacoes;
    }

    /**
     * Searches the list linearly, comparing the enum by identity, and the first entry with the
     * same type wins. On a miss it creates a new FechamentoOperacao and appends it, so a second
     * call with the same type returns that same object. Entries added directly through
     * getOperacoes are also found, and a duplicate added that way is hidden behind the earlier
     * one.
     */
    public FechamentoOperacao getOperacao(TipoOperacao tipo) {
        FechamentoOperacao operacao = this.operacoes.stream()
                .filter(operacao1 -> operacao1.getTipoOperacao() == tipo)
                .findFirst()
                .orElse(null);

        if (operacao == null) {
            operacao = new FechamentoOperacao(tipo);
            this.operacoes.add(operacao);
        }
        return operacao;
    }

    public List<FechamentoSangria> getSangrias() {
        return sangrias;
    }

    public List<FechamentoSuprimento> getSuprimentos() {
        return suprimentos;
    }

    public FechamentoResumoFinalizador getFinalizadores() {
        return finalizadores;
    }

    public FechamentoResumo getAdms() {
        return adms;
    }

    public FechamentoResumo getBandeiras() {
        return bandeiras;
    }

    public FechamentoResumo getCarteirasDigitais() {
        return carteirasDigitais;
    }

    public List<FechamentoCancelamento> getCancelamentos() {
        return cancelamentos;
    }

    /**
     * Uses the same get-or-create pattern as getOperacao, matching on the int tipo. The factory
     * runs only on a miss and its result is stored without checking its type, so it must build an
     * entry whose getTipo equals tipo; otherwise every later call misses again and appends another
     * entry.
     */
    public FechamentoCancelamento getCancelamento(int tipo, Supplier<FechamentoCancelamento> fabrica) {

        FechamentoCancelamento cancelamento = this.cancelamentos.stream()
                .filter(cancelamento1 -> cancelamento1.getTipo() == tipo)
                .findFirst()
                .orElse(null);

        if (cancelamento == null) {
            cancelamento = fabrica.get();
            this.cancelamentos.add(cancelamento);
        }
        return cancelamento;
    }

    public BigDecimal getTotalAcrescimos() {
        return totalAcrescimos;
    }

    public void setTotalAcrescimos(BigDecimal totalAcrescimos) {
        this.totalAcrescimos = totalAcrescimos;
    }

    public BigDecimal getTotalDescontos() {
        return totalDescontos;
    }

    public void setTotalDescontos(BigDecimal totalDescontos) {
        this.totalDescontos = totalDescontos;
    }

    public boolean isOffLine() {
        return offLine;
    }

    public void setOffLine(boolean offLine) {
        this.offLine = offLine;
    }

    public List<FechamentoPdvItem> getItensCancelados() {
        return itensCancelados;
    }

    public void setItensCancelados(List<FechamentoPdvItem> itensCancelados) {
        this.itensCancelados = itensCancelados;
    }

    public List<FechamentoPdvItem> getItensVendidos() {
        return itensVendidos;
    }

    public void setItensVendidos(List<FechamentoPdvItem> itensVendidos) {
        this.itensVendidos = itensVendidos;
    }

    public BigDecimal getTrocoContraVale() {
        return trocoContraVale;
    }

    /**
     * Keeps a running sum: starting from zero, adding 2.50 and then 1.00 leaves 3.50.
     * BigDecimal.add throws NullPointerException on a null argument, and the total is then left
     * unchanged.
     */
    public void addTrocoContraVale(BigDecimal valor) {
        this.trocoContraVale = this.trocoContraVale.add(valor);
    }
}
