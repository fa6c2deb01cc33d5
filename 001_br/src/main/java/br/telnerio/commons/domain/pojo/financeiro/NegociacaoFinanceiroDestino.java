/*
 * Holds one destination line of a financial negotiation: a sequence number and destination type,
 * the bank, branch, account and holder details, a due date, a value and a present value, plus ids
 * linking it to the negotiation, bank, document type and payment condition. State lives in private
 * fields reached through plain getters and setters. Only getValorPresente adds behaviour, turning
 * a missing value into zero. Three fields carry the BDTransient annotation, which sets them apart
 * from the rest.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class NegociacaoFinanceiroDestino extends AbstractPojo {

    public static final long serialVersionUID = 1L;

    /**
     * Identifier read and written through the getId and setId overrides of AbstractPojo.
     */
    private Long id;

    /**
     * Only the id of the owning negotiation is kept here; no negotiation object is held.
     */
    private Long idNegociacaoFinanceiro;

    private Integer sequencia;

    private TipoNegociacaoFinanceiroDestino tipoDestino;

    private String documento;

    private Long idBanco;

    private String agencia;

    private String conta;

    private String nomeTitular;

    private String cpfCnpjTitular;

    private Long idTipoDocumento;

    private LocalDate vencimento;

    private BigDecimal valor;

    private BigDecimal valorPresente;

    /**
     * This field, idCliente and dataNegociacao are the ones annotated BDTransient. tipoDocumento
     * is a String kept alongside the numeric idTipoDocumento, and the two are set independently.
     */
    @BDTransient
    private String tipoDocumento;

    @BDTransient
    private Long idCliente;

    @BDTransient
    private LocalDate dataNegociacao;

    private Long idCondicaoPagamento;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdNegociacaoFinanceiro() {
        return idNegociacaoFinanceiro;
    }

    public void setIdNegociacaoFinanceiro(Long idNegociacaoFinanceiro) {
        this.idNegociacaoFinanceiro = idNegociacaoFinanceiro;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    public TipoNegociacaoFinanceiroDestino getTipoDestino() {
        return tipoDestino;
    }

    public void setTipoDestino(TipoNegociacaoFinanceiroDestino tipoDestino) {
        this.tipoDestino = tipoDestino;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public Long getIdBanco() {
        return idBanco;
    }

    public void setIdBanco(Long idBanco) {
        this.idBanco = idBanco;
    }

    public Long getIdTipoDocumento() {
        return idTipoDocumento;
    }

    public void setIdTipoDocumento(Long idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }

    public LocalDate getVencimento() {
        return vencimento;
    }

    public void setVencimento(LocalDate vencimento) {
        this.vencimento = vencimento;
    }

    /**
     * Unlike getValorPresente, this returns null when no value was set, so callers doing
     * arithmetic must check for null first.
     */
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getNomeTitular() {
        return nomeTitular;
    }

    public void setNomeTitular(String nomeTitular) {
        this.nomeTitular = nomeTitular;
    }

    public String getCpfCnpjTitular() {
        return cpfCnpjTitular;
    }

    public void setCpfCnpjTitular(String cpfCnpjTitular) {
        this.cpfCnpjTitular = cpfCnpjTitular;
    }

    public BigDecimal getValorPresente() {
        // A null present value is replaced by zero and stored in the field, so this getter changes
        // state. After setValorPresente(null), the next call returns BigDecimal.ZERO and the field
        // is no longer null.
        if (this.valorPresente == null) {
            this.valorPresente = BigDecimal.ZERO;
        }
        return valorPresente;
    }

    public void setValorPresente(BigDecimal valorPresente) {
        this.valorPresente = valorPresente;
    }

    public Long getIdCondicaoPagamento() {
        return idCondicaoPagamento;
    }

    public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
        this.idCondicaoPagamento = idCondicaoPagamento;
    }

    public Long getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Long idCliente) {
        this.idCliente = idCliente;
    }

    public LocalDate getDataNegociacao() {
        return dataNegociacao;
    }

    public void setDataNegociacao(LocalDate dataNegociacao) {
        this.dataNegociacao = dataNegociacao;
    }
}
