/*
 * Holds the federal, state and municipal total-tribute percentages as BigDecimal, under the
 * "tipos:" prefix. BigDecimal keeps the decimal text exact instead of rounding it through a binary
 * floating-point type.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class PercentualTotalTributosGiss {
    @XStreamAlias("tipos:pTotTribFed")
    private BigDecimal pTotTribFed;

    @XStreamAlias("tipos:pTotTribEst")
    private BigDecimal pTotTribEst;

    @XStreamAlias("tipos:pTotTribMun")
    private BigDecimal pTotTribMun;

    public BigDecimal getpTotTribFed() {
        return pTotTribFed;
    }

    public void setpTotTribFed(BigDecimal pTotTribFed) {
        this.pTotTribFed = pTotTribFed;
    }

    public BigDecimal getpTotTribEst() {
        return pTotTribEst;
    }

    public void setpTotTribEst(BigDecimal pTotTribEst) {
        this.pTotTribEst = pTotTribEst;
    }

    public BigDecimal getpTotTribMun() {
        return pTotTribMun;
    }

    public void setpTotTribMun(BigDecimal pTotTribMun) {
        this.pTotTribMun = pTotTribMun;
    }
}
