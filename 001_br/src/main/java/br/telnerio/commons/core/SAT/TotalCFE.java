/*
 * XStream-mapped totals group combining the ICMS totals, ISSQN totals and subtotal
 * surcharge/discount groups with two standalone amounts. Setters store values exactly as given.
 * Nothing here derives valorTotal or the tax estimate from the nested groups, so each is filled
 * only by deserialisation or by its setter.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class TotalCFE {

    /**
     * Each nested group becomes a child element named by its alias (ICMSTot, ISSQNtot,
     * DescAcrEntr), and XStream leaves a null field out of the output.
     */
    @XStreamAlias(value = "ICMSTot")
    private TotalIcmsCFE totalIcms;

    @XStreamAlias(value = "ISSQNtot")
    private TotalIssCFE totalIss;

    @XStreamAlias(value = "DescAcrEntr")
    private AcrDscSubtotalCFE acrescimoDescontoSubtotal;

    @XStreamAlias(value = "")
    private BigDecimal valorTotal;

    @XStreamAlias(value = "")
    private BigDecimal valorAproximadoTributos;

    public TotalIcmsCFE getTotalIcms() {
        return this.totalIcms;
    }

    public void setTotalIcms(TotalIcmsCFE totalIcms) {
        this.totalIcms = totalIcms;
    }

    public TotalIssCFE getTotalIss() {
        return this.totalIss;
    }

    public void setTotalIss(TotalIssCFE totalIss) {
        this.totalIss = totalIss;
    }

    public AcrDscSubtotalCFE getAcrescimoDescontoSubtotal() {
        return this.acrescimoDescontoSubtotal;
    }

    public void setAcrescimoDescontoSubtotal(AcrDscSubtotalCFE acrescimoDescontoSubtotal) {
        this.acrescimoDescontoSubtotal = acrescimoDescontoSubtotal;
    }

    public BigDecimal getValorTotal() {
        return this.valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getValorAproximadoTributos() {
        return this.valorAproximadoTributos;
    }

    public void setValorAproximadoTributos(BigDecimal valorAproximadoTributos) {
        this.valorAproximadoTributos = valorAproximadoTributos;
    }
}
