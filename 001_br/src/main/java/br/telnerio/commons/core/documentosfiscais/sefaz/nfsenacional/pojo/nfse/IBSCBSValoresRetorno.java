/*
 * Holds a BigDecimal base value vBC and three holders for the UF, municipal and federal parts.
 * Each holder carries its own pair of BigDecimal values.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class IBSCBSValoresRetorno {
    private BigDecimal vBC;
    private IBSCBSUfRetorno uf;
    private IBSCBSMunRetorno mun;
    private IBSCBSFedRetorno fed;
    public BigDecimal getvBC() {
        return vBC;
    }
    public void setvBC(BigDecimal vBC) {
        this.vBC = vBC;
    }
    public IBSCBSUfRetorno getUf() {
        return uf;
    }
    public void setUf(IBSCBSUfRetorno uf) {
        this.uf = uf;
    }
    public IBSCBSMunRetorno getMun() {
        return mun;
    }
    public void setMun(IBSCBSMunRetorno mun) {
        this.mun = mun;
    }
    public IBSCBSFedRetorno getFed() {
        return fed;
    }
    public void setFed(IBSCBSFedRetorno fed) {
        this.fed = fed;
    }
}
