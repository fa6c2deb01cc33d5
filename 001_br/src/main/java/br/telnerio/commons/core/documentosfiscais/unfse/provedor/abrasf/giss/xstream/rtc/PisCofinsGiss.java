/*
 * Holds the PIS/COFINS values of a document under the "tipos:" prefix: CST and retention type as
 * strings, plus base, rates and amounts as BigDecimal. The class only stores these values; it does
 * not check that the amounts match the base and rates.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class PisCofinsGiss {
    /**
     * The CST is a plain String here, not an enum, so any code text is accepted.
     */
    @XStreamAlias("tipos:CST")
    private String CST;

    @XStreamAlias("tipos:vBCPisCofins")
    private BigDecimal vBCPisCofins;

    @XStreamAlias("tipos:pAliqPis")
    private BigDecimal pAliqPis;

    @XStreamAlias("tipos:pAliqCofins")
    private BigDecimal pAliqCofins;

    @XStreamAlias("tipos:vPis")
    private BigDecimal vPis;

    @XStreamAlias("tipos:vCofins")
    private BigDecimal vCofins;

    /**
     * The retention type is kept as raw text.
     */
    @XStreamAlias("tipos:tpRetPisCofins")
    private String tpRetPisCofins;

    public String getCST() {
        return CST;
    }

    public void setCST(String CST) {
        this.CST = CST;
    }

    public BigDecimal getvBCPisCofins() {
        return vBCPisCofins;
    }

    public void setvBCPisCofins(BigDecimal vBCPisCofins) {
        this.vBCPisCofins = vBCPisCofins;
    }

    public BigDecimal getpAliqPis() {
        return pAliqPis;
    }

    public void setpAliqPis(BigDecimal pAliqPis) {
        this.pAliqPis = pAliqPis;
    }

    public BigDecimal getpAliqCofins() {
        return pAliqCofins;
    }

    public void setpAliqCofins(BigDecimal pAliqCofins) {
        this.pAliqCofins = pAliqCofins;
    }

    public BigDecimal getvPis() {
        return vPis;
    }

    public void setvPis(BigDecimal vPis) {
        this.vPis = vPis;
    }

    public BigDecimal getvCofins() {
        return vCofins;
    }

    public void setvCofins(BigDecimal vCofins) {
        this.vCofins = vCofins;
    }

    public String getTpRetPisCofins() {
        return tpRetPisCofins;
    }

    public void setTpRetPisCofins(String tpRetPisCofins) {
        this.tpRetPisCofins = tpRetPisCofins;
    }
}
