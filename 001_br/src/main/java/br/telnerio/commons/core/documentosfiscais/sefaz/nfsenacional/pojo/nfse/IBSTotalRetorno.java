/*
 * Holds the overall IBS total vIBSTot together with its UF and municipal breakdowns. Nothing here
 * checks that the parts add up to the total.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class IBSTotalRetorno {
    private BigDecimal vIBSTot;
    private IBSUFTotalRetorno gIBSUFTot;
    private IBSMunTotalRetorno gIBSMunTot;
    public BigDecimal getvIBSTot() {
        return vIBSTot;
    }
    public void setvIBSTot(BigDecimal vIBSTot) {
        this.vIBSTot = vIBSTot;
    }
    public IBSUFTotalRetorno getgIBSUFTot() {
        return gIBSUFTot;
    }
    public void setgIBSUFTot(IBSUFTotalRetorno gIBSUFTot) {
        this.gIBSUFTot = gIBSUFTot;
    }
    public IBSMunTotalRetorno getgIBSMunTot() {
        return gIBSMunTot;
    }
    public void setgIBSMunTot(IBSMunTotalRetorno gIBSMunTot) {
        this.gIBSMunTot = gIBSMunTot;
    }

}
