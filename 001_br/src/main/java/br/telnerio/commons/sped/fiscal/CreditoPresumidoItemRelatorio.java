/*
 * One row of a presumed ICMS credit report for a single invoice item. It holds the invoice number,
 * product, CFOP, item total, ICMS rate, ICMS value and credit value. All of these are set together
 * in the constructor and can be changed afterwards through setters.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;

public class CreditoPresumidoItemRelatorio extends AbstractPojoSimplificado {

    private String numeroNotaFiscal;
    private String codigoProduto;
    private String nomeProduto;
    /**
     * CFOP is kept as text, as it appears on the invoice item.
     */
    private String cfop;
    private BigDecimal total;
    /**
     * Rate and ICMS value are independent fields. The class never checks that icms equals total
     * times the rate.
     */
    private BigDecimal aliquotaIcms;
    private BigDecimal icms;
    private BigDecimal creditoPresumido;

    /**
     * Stores all eight values exactly as passed, with no null check or validation. No field is
     * computed from another, so the credit is not derived here from the total, the rate or the
     * ICMS value. The caller supplies values that are already consistent with one another.
     */
    public CreditoPresumidoItemRelatorio(String numeroNotaFiscal, String codigoProduto, String nomeProduto, String cfop, BigDecimal total, BigDecimal aliquotaIcms, BigDecimal icms, BigDecimal creditoPresumido) {
        super();
        this.numeroNotaFiscal = numeroNotaFiscal;
        this.codigoProduto = codigoProduto;
        this.nomeProduto = nomeProduto;
        this.cfop = cfop;
        this.total = total;
        this.aliquotaIcms = aliquotaIcms;
        this.icms = icms;
        this.creditoPresumido = creditoPresumido;
    }

    public String getNumeroNotaFiscal() {
        return numeroNotaFiscal;
    }

    public void setNumeroNotaFiscal(String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getAliquotaIcms() {
        return aliquotaIcms;
    }

    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
    }

    public BigDecimal getIcms() {
        return icms;
    }

    public void setIcms(BigDecimal icms) {
        this.icms = icms;
    }

    public BigDecimal getCreditoPresumido() {
        return creditoPresumido;
    }

    public void setCreditoPresumido(BigDecimal creditoPresumido) {
        this.creditoPresumido = creditoPresumido;
    }
}
