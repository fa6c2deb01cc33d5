/*
 * Carries one accounting entry produced by an integration. It holds the document number, the debit
 * and credit accounts, the date, the amount, the history text, the branch, the entity, the
 * current-account entry type and a batch number. The constructor flattens the history to a single
 * line. The setters store values as given, and the history getter replaces null with an empty
 * string.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoContaCorrente;

import java.math.BigDecimal;
import java.time.LocalDate;

public class IntegracaoContabilLancamento {

    private String numeroDocumento;
    private ContaContabil contaDebito;
    private ContaContabil contaCredito;
    private LocalDate data;
    private BigDecimal valor;
    private String historico;
    private Filial filial;
    private Entidade entidade;
    private TipoLancamentoContaCorrente tipoLancamento;
    private Long lote;

    /**
     * The constructor takes the debit account before the credit account, so the two are easy to
     * swap when calling it.
     */
    public IntegracaoContabilLancamento(Filial filial, String numeroDocumento, ContaContabil contaDebito, ContaContabil contaCredito, LocalDate data, BigDecimal valor, String historico, Entidade entidade, TipoLancamentoContaCorrente tipoLancamento, Long lote) {
        this.filial = filial;
        this.numeroDocumento = numeroDocumento;
        this.contaCredito = contaCredito;
        this.contaDebito = contaDebito;
        this.data = data;
        this.valor = valor;
        // Null or empty history becomes "". Otherwise the platform separator is removed, then any
        // lone CR and LF, so "a\r\nb" becomes "ab" with no space added. replaceAll treats
        // Util.lineSeparator as a regular expression.
        this.historico = Util.stringNullOrEmpty(historico) ? "" : historico.replaceAll(Util.lineSeparator, "").replaceAll("\r", "").replaceAll("\n", "");
        this.entidade = entidade;
        this.tipoLancamento = tipoLancamento;
        this.lote = lote;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public ContaContabil getContaDebito() {
        return contaDebito;
    }

    public void setContaDebito(ContaContabil contaDebito) {
        this.contaDebito = contaDebito;
    }

    public ContaContabil getContaCredito() {
        return contaCredito;
    }

    public void setContaCredito(ContaContabil contaCredito) {
        this.contaCredito = contaCredito;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getHistorico() {
        // The null check is needed because setHistorico can store null. The empty string is
        // written back to the field, so later reads see "".
        if (historico == null) {
            historico = "";
        }
        return historico;
    }

    /**
     * Unlike the constructor, this setter keeps line breaks and null as given.
     */
    public void setHistorico(String historico) {
        this.historico = historico;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public TipoLancamentoContaCorrente getTipoLancamento() {
        return tipoLancamento;
    }

    public void setTipoLancamento(TipoLancamentoContaCorrente tipoLancamento) {
        this.tipoLancamento = tipoLancamento;
    }

    public Long getLote() {
        return lote;
    }

    public void setLote(Long lote) {
        this.lote = lote;
    }
}
