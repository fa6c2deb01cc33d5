/*
 * Holds the document total vTotNF next to separate IBS and CBS total groups. The IBS group splits
 * further into UF and municipal totals inside IBSTotalRetorno.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class IBSCBSTotalRetorno {
    private BigDecimal vTotNF;
    private IBSTotalRetorno gIBS;
    private CBSTotalRetorno gCBS;
    public BigDecimal getvTotNF() {
        return vTotNF;
    }
    public void setvTotNF(BigDecimal vTotNF) {
        this.vTotNF = vTotNF;
    }
    public IBSTotalRetorno getgIBS() {
        return gIBS;
    }
    public void setgIBS(IBSTotalRetorno gIBS) {
        this.gIBS = gIBS;
    }
    public CBSTotalRetorno getgCBS() {
        return gCBS;
    }
    public void setgCBS(CBSTotalRetorno gCBS) {
        this.gCBS = gCBS;
    }
}
