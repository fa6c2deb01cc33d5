/*
 * XStream-mapped ICMS totals group with one BigDecimal each for ICMS, products, discounts, PIS,
 * COFINS, their ST variants and other charges, plus an overall total. It is a plain bean. No
 * amount is computed from the others, so total is never checked against products minus discounts
 * plus charges.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class TotalIcmsCFE {

    /**
     * No rounding or scale change happens in this class, so 10.5 and 10.50 stay distinct values as
     * set.
     */
    @XStreamAlias(value = "vICMS")
    private BigDecimal icms;

    @XStreamAlias(value = "vProd")
    private BigDecimal produtos;

    @XStreamAlias(value = "vDesc")
    private BigDecimal descontos;

    @XStreamAlias(value = "")
    private BigDecimal pis;

    @XStreamAlias(value = "vCOFINS")
    private BigDecimal cofins;

    /**
     * cofinsst and pisst pair with cofins and pis but are separate fields with separate aliases.
     * Setting one leaves the other untouched.
     */
    @XStreamAlias(value = "vCOFINSST")
    private BigDecimal cofinsst;

    @XStreamAlias(value = "vPISST")
    private BigDecimal pisst;

    @XStreamAlias(value = "vOutro")
    private BigDecimal outrasDespesas;

    @XStreamAlias(value = "")
    private BigDecimal total;

    public BigDecimal getIcms() {
        return this.icms;
    }

    public void setIcms(BigDecimal icms) {
        this.icms = icms;
    }

    public BigDecimal getProdutos() {
        return this.produtos;
    }

    public void setProdutos(BigDecimal produtos) {
        this.produtos = produtos;
    }

    public BigDecimal getDescontos() {
        return this.descontos;
    }

    public void setDescontos(BigDecimal descontos) {
        this.descontos = descontos;
    }

    public BigDecimal getPis() {
        return this.pis;
    }

    public void setPis(BigDecimal pis) {
        this.pis = pis;
    }

    public BigDecimal getCofins() {
        return this.cofins;
    }

    public void setCofins(BigDecimal cofins) {
        this.cofins = cofins;
    }

    public BigDecimal getCofinsst() {
        return this.cofinsst;
    }

    public void setCofinsst(BigDecimal cofinsst) {
        this.cofinsst = cofinsst;
    }

    public BigDecimal getPisst() {
        return this.pisst;
    }

    public void setPisst(BigDecimal pisst) {
        this.pisst = pisst;
    }

    public BigDecimal getOutrasDespesas() {
        return this.outrasDespesas;
    }

    public void setOutrasDespesas(BigDecimal outrasDespesas) {
        this.outrasDespesas = outrasDespesas;
    }

    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }
}
