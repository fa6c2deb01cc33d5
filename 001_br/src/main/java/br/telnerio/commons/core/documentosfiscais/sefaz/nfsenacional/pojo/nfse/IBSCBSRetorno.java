/*
 * Sits at the top of the returned tax tree, pairing the per-value bases and rates in
 * IBSCBSValoresRetorno with the document totals in IBSCBSTotalRetorno; both start null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

public class IBSCBSRetorno {
    private IBSCBSValoresRetorno valores;
    private IBSCBSTotalRetorno totCIBS;
    public IBSCBSValoresRetorno getValores() {
        return valores;
    }
    public void setValores(IBSCBSValoresRetorno valores) {
        this.valores = valores;
    }
    public IBSCBSTotalRetorno getTotCIBS() {
        return totCIBS;
    }
    public void setTotCIBS(IBSCBSTotalRetorno totCIBS) {
        this.totCIBS = totCIBS;
    }
}
