/*
 * Holds two BigDecimal values, pCBS and pAliqEfetCBS, that IBSCBSValoresRetorno nests as its fed
 * part; both stay null until set.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class IBSCBSFedRetorno {
    private BigDecimal pCBS;
    private BigDecimal pAliqEfetCBS;

    public BigDecimal getpCBS() {
        return pCBS;
    }

    public void setpCBS(BigDecimal pCBS) {
        this.pCBS = pCBS;
    }

    public BigDecimal getpAliqEfetCBS() {
        return pAliqEfetCBS;
    }

    public void setpAliqEfetCBS(BigDecimal pAliqEfetCBS) {
        this.pAliqEfetCBS = pAliqEfetCBS;
    }
}
