/*
 * Plain bean for three BigDecimal deferral percentages; it has no aliases, so XStream uses the
 * field names as element names.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import java.math.BigDecimal;

public class IBSCBSDiferimentoGiss {
    private BigDecimal pDifUF;
    private BigDecimal pDifMun;
    private BigDecimal pDifCBS;

    public BigDecimal getpDifUF() {
        return pDifUF;
    }

    public void setpDifUF(BigDecimal pDifUF) {
        this.pDifUF = pDifUF;
    }

    public BigDecimal getpDifMun() {
        return pDifMun;
    }

    public void setpDifMun(BigDecimal pDifMun) {
        this.pDifMun = pDifMun;
    }

    public BigDecimal getpDifCBS() {
        return pDifCBS;
    }

    public void setpDifCBS(BigDecimal pDifCBS) {
        this.pDifCBS = pDifCBS;
    }
}
