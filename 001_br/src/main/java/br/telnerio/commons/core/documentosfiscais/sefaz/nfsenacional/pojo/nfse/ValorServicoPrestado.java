/*
 * Holds two decimal amounts mapped by XStream to same-named elements. Both start null and are
 * stored as set, with no rounding or cross-check.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class ValorServicoPrestado {

    private BigDecimal vReceb;

    private BigDecimal vServ;

    public BigDecimal getvReceb() {
        return vReceb;
    }

    public void setvReceb(BigDecimal vReceb) {
        this.vReceb = vReceb;
    }

    public BigDecimal getvServ() {
        return vServ;
    }

    public void setvServ(BigDecimal vServ) {
        this.vServ = vServ;
    }
}
