/*
 * Holds three decimal amounts mapped by XStream to same-named elements, filled either by the
 * setters or all at once through the three-argument constructor.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class ValorTributosAproximados {

    private BigDecimal vTotTribFed;

    private BigDecimal vTotTribEst;

    private BigDecimal vTotTribMun;

    /**
     * Leaves all three amounts null, for code that fills them through the setters.
     */
    public ValorTributosAproximados() {
    }

    /**
     * Arguments are assigned in order to the Fed, Est and Mun fields. All three are BigDecimal, so
     * swapped arguments still compile.
     */
    public ValorTributosAproximados(BigDecimal vTotTribFed, BigDecimal vTotTribEst, BigDecimal vTotTribMun) {
        this.vTotTribFed = vTotTribFed;
        this.vTotTribEst = vTotTribEst;
        this.vTotTribMun = vTotTribMun;
    }

    public BigDecimal getvTotTribFed() {
        return vTotTribFed;
    }

    public void setvTotTribFed(BigDecimal vTotTribFed) {
        this.vTotTribFed = vTotTribFed;
    }

    public BigDecimal getvTotTribEst() {
        return vTotTribEst;
    }

    public void setvTotTribEst(BigDecimal vTotTribEst) {
        this.vTotTribEst = vTotTribEst;
    }

    public BigDecimal getvTotTribMun() {
        return vTotTribMun;
    }

    public void setvTotTribMun(BigDecimal vTotTribMun) {
        this.vTotTribMun = vTotTribMun;
    }
}
