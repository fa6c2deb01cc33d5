/*
 * Holds the ISSQN totals of a CF-e as BigDecimal values, each mapped to its XML element through
 * the value attribute of @XStreamAlias; there is no logic, so the values stay exactly as set or as
 * read back.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

/**
 * ISSQNtot group of the CF-e totals, filled by the SAT.
 */
public class TotalIssCFE {

    /**
     * Base of the ISS; none of these totals is computed from another here, so iss, pis and cofins
     * are not derived from it.
     */
    @XStreamAlias(value = "vBC")
    private BigDecimal base;

    @XStreamAlias(value = "vISS")
    private BigDecimal iss;

    @XStreamAlias(value = "vPIS")
    private BigDecimal pis;

    @XStreamAlias(value = "vCOFINS")
    private BigDecimal cofins;

    @XStreamAlias(value = "vPISST")
    private BigDecimal pisSt;

    @XStreamAlias(value = "vCOFINSST")
    private BigDecimal cofinsSt;

    public BigDecimal getBase() {
        return base;
    }

    public void setBase(BigDecimal base) {
        this.base = base;
    }

    public BigDecimal getIss() {
        return iss;
    }

    public void setIss(BigDecimal iss) {
        this.iss = iss;
    }

    public BigDecimal getPis() {
        return pis;
    }

    public void setPis(BigDecimal pis) {
        this.pis = pis;
    }

    public BigDecimal getCofins() {
        return cofins;
    }

    public void setCofins(BigDecimal cofins) {
        this.cofins = cofins;
    }

    public BigDecimal getPisSt() {
        return pisSt;
    }

    public void setPisSt(BigDecimal pisSt) {
        this.pisSt = pisSt;
    }

    public BigDecimal getCofinsSt() {
        return cofinsSt;
    }

    public void setCofinsSt(BigDecimal cofinsSt) {
        this.cofinsSt = cofinsSt;
    }
}
