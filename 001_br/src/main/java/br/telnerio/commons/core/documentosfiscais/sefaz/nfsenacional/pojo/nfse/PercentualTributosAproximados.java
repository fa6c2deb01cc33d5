/*
 * Holds three approximate tax percentages, federal, state and municipal, as BigDecimal values.
 * They are set together through the only constructor and can be replaced one by one through
 * setters.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class PercentualTributosAproximados {

    /**
     * As the only constructor, it takes the three percentages in federal, state, municipal order.
     * They share one type, so a wrong order still compiles.
     */
    public PercentualTributosAproximados(BigDecimal pTotTribFed, BigDecimal pTotTribEst, BigDecimal pTotTribMun) {
        this.pTotTribFed = pTotTribFed;
        this.pTotTribEst = pTotTribEst;
        this.pTotTribMun = pTotTribMun;
    }

    // Percentual	pTotTribFed
    private BigDecimal pTotTribFed;
    // Percentual	pTotTribEst
    private BigDecimal pTotTribEst;
    // Percentual	pTotTribMun
    private BigDecimal pTotTribMun;

    /**
     * Returns the stored value as given; it is not rounded or checked against any range.
     */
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
