package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

/**
 * Municipal IBS totals of the NFS-e (gIBSMunTot): deferred amount and IBS of the municipality.
 */
public class IBSMunTotalRetorno {
    private BigDecimal vDifMun;
    private BigDecimal vIBSMun;
    public BigDecimal getvDifMun() {
        return vDifMun;
    }
    public void setvDifMun(BigDecimal vDifMun) {
        this.vDifMun = vDifMun;
    }
    public BigDecimal getvIBSMun() {
        return vIBSMun;
    }
    public void setvIBSMun(BigDecimal vIBSMun) {
        this.vIBSMun = vIBSMun;
    }
}
