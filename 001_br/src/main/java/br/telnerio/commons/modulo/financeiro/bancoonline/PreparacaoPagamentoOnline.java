/*
 * Mutable holder filled field by field through setters, with two derived readers on top of the
 * stored data.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * One payable document being prepared for online payment: its bar code, where the code came from
 * and, when there is none, why.
 */
public class PreparacaoPagamentoOnline {

    /**
     * A wrapper Long, so it is null until the financial record's id is set.
     */
    private Long idFinanceiro;
    private String documento;
    private String nomeEntidade;
    private LocalDate vencimento;
    private BigDecimal valor;
    /**
     * Null until set; a bar code can be present while this stays unset, because nothing here ties
     * the two together.
     */
    private OrigemCodigoBarrasPagamento origem;
    private String codigoBarras;
    private String linhaDigitavel;
    /**
     * Free text explaining the entry's state; nothing here fills it automatically.
     */
    private String motivo;
    /**
     * Starts false; isSelecionado and isMarcado both read this same flag.
     */
    private boolean selecionado;

    public Long getIdFinanceiro() {
        return idFinanceiro;
    }

    public void setIdFinanceiro(Long idFinanceiro) {
        this.idFinanceiro = idFinanceiro;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getNomeEntidade() {
        return nomeEntidade;
    }

    public void setNomeEntidade(String nomeEntidade) {
        this.nomeEntidade = nomeEntidade;
    }

    public LocalDate getVencimento() {
        return vencimento;
    }

    public void setVencimento(LocalDate vencimento) {
        this.vencimento = vencimento;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public OrigemCodigoBarrasPagamento getOrigem() {
        return origem;
    }

    public void setOrigem(OrigemCodigoBarrasPagamento origem) {
        this.origem = origem;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public String getLinhaDigitavel() {
        return linhaDigitavel;
    }

    public void setLinhaDigitavel(String linhaDigitavel) {
        this.linhaDigitavel = linhaDigitavel;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * Second name for isSelecionado: there is no separate marked state, so setSelecionado drives
     * both readers.
     */
    public boolean isMarcado() {
        return selecionado;
    }

    /**
     * True when codigoBarras passes Util.stringNullOrEmpty as non-empty. linhaDigitavel is not
     * consulted, so an entry holding only a typeable line counts as having no bar code.
     */
    public boolean isComCodigoBarras() {
        return !Util.stringNullOrEmpty(codigoBarras);
    }
}
