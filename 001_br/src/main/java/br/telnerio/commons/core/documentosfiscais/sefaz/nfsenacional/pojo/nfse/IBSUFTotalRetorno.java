/*
 * Holds two BigDecimal UF totals, vDifUF and vIBSUF, that IBSTotalRetorno nests as gIBSUFTot; both
 * stay null until set.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class IBSUFTotalRetorno {
    private BigDecimal vDifUF;
    private BigDecimal vIBSUF;
    public BigDecimal getvDifUF() {
        return vDifUF;
    }
    public void setvDifUF(BigDecimal vDifUF) {
        this.vDifUF = vDifUF;
    }
    public BigDecimal getvIBSUF() {
        return vIBSUF;
    }
    public void setvIBSUF(BigDecimal vIBSUF) {
        this.vIBSUF = vIBSUF;
    }
}
