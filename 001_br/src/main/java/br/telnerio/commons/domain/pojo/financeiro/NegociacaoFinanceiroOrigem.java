/*
 * Holds one source entry of a financial negotiation, linking a negotiation id to a financial
 * record id, with interest, fine and discount amounts, their discount percentages and a final
 * value. The document number, issue and due dates, document value and balance carry the
 * BDTransient annotation, unlike the other fields. The getters for interest, fine, their discount
 * percentages and values, and the final value turn a null field into zero and store it. Once read,
 * those fields are non-null. getValorDesconto and the BDTransient getters return null when unset.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class NegociacaoFinanceiroOrigem extends AbstractPojo {

    public static final long serialVersionUID = 1L;

    private Long id;

    private Long idNegociacaoFinanceiro;

    /**
     * Only the id of the financial record is stored; no object for that record is held.
     */
    private Long idFinanceiro;

    /**
     * The five BDTransient fields starting here have plain getters with no default, so each reads
     * as null until a caller sets it.
     */
    @BDTransient
    private String documento;

    @BDTransient
    private LocalDate emissao;

    @BDTransient
    private LocalDate vencimento;

    @BDTransient
    private BigDecimal valorDocumento;

    @BDTransient
    private BigDecimal saldoDocumento;

    private BigDecimal valorJuros;

    private BigDecimal valorMulta;

    private BigDecimal valorDesconto;

    private BigDecimal percentualDescontoJuros;

    private BigDecimal valorDescontoJuros;

    private BigDecimal percentualDescontoMulta;

    private BigDecimal valorDescontoMulta;

    private BigDecimal valorFinal;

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

    public LocalDate getEmissao() {
        return emissao;
    }

    public void setEmissao(LocalDate emissao) {
        this.emissao = emissao;
    }

    public LocalDate getVencimento() {
        return vencimento;
    }

    public void setVencimento(LocalDate vencimento) {
        this.vencimento = vencimento;
    }

    public BigDecimal getValorDocumento() {
        return valorDocumento;
    }

    public void setValorDocumento(BigDecimal valorDocumento) {
        this.valorDocumento = valorDocumento;
    }

    public BigDecimal getSaldoDocumento() {
        return saldoDocumento;
    }

    public void setSaldoDocumento(BigDecimal saldoDocumento) {
        this.saldoDocumento = saldoDocumento;
    }

    public BigDecimal getValorJuros() {
        // Lazy zero default: the null check writes ZERO into the field, so a setValorJuros(null)
        // is undone by the next read. The same pattern repeats in the multa, descontoJuros,
        // descontoMulta and valorFinal getters below.
        if (this.valorJuros == null) {
            this.valorJuros = BigDecimal.ZERO;
        }
        return valorJuros;
    }

    public void setValorJuros(BigDecimal valorJuros) {
        this.valorJuros = valorJuros;
    }

    public BigDecimal getValorMulta() {
        if (this.valorMulta == null) {
            this.valorMulta = BigDecimal.ZERO;
        }
        return valorMulta;
    }

    public void setValorMulta(BigDecimal valorMulta) {
        this.valorMulta = valorMulta;
    }

    public BigDecimal getValorDesconto() {
        // No zero default here, unlike the getters around it, so this returns null if never set.
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public BigDecimal getPercentualDescontoJuros() {
        if (this.percentualDescontoJuros == null) {
            this.percentualDescontoJuros = BigDecimal.ZERO;
        }
        return percentualDescontoJuros;
    }

    public void setPercentualDescontoJuros(BigDecimal percentualDescontoJuros) {
        this.percentualDescontoJuros = percentualDescontoJuros;
    }

    public BigDecimal getValorDescontoJuros() {
        if (this.valorDescontoJuros == null) {
            this.valorDescontoJuros = BigDecimal.ZERO;
        }
        return valorDescontoJuros;
    }

    public void setValorDescontoJuros(BigDecimal valorDescontoJuros) {
        this.valorDescontoJuros = valorDescontoJuros;
    }

    public BigDecimal getPercentualDescontoMulta() {
        if (this.percentualDescontoMulta == null) {
            this.percentualDescontoMulta = BigDecimal.ZERO;
        }
        return percentualDescontoMulta;
    }

    public void setPercentualDescontoMulta(BigDecimal percentualDescontoMulta) {
        this.percentualDescontoMulta = percentualDescontoMulta;
    }

    public BigDecimal getValorDescontoMulta() {
        if (this.valorDescontoMulta == null) {
            this.valorDescontoMulta = BigDecimal.ZERO;
        }
        return valorDescontoMulta;
    }

    public void setValorDescontoMulta(BigDecimal valorDescontoMulta) {
        this.valorDescontoMulta = valorDescontoMulta;
    }

    public BigDecimal getValorFinal() {
        // valorFinal is only stored and never computed from the other amounts in this class. If a
        // caller never sets it, it reads as zero.
        if (this.valorFinal == null) {
            this.valorFinal = BigDecimal.ZERO;
        }
        return valorFinal;
    }

    public void setValorFinal(BigDecimal valorFinal) {
        this.valorFinal = valorFinal;
    }
}
