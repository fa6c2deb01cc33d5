/*
 * Holds point-of-sale tax values as public fields with getters and setters: pICMSPDV and simbPDV,
 * a cstICMS or csosn code, cstSai, and PIS and COFINS rates. The rates are BigDecimal and stay
 * null until set, so any arithmetic on them needs a null check first.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import java.math.BigDecimal;

public class InfPdvIMendes {

    public BigDecimal pICMSPDV;
    public String simbPDV;
    public String cstICMS;
    public String csosn;
    public String cstSai;
    public BigDecimal aliqPis;
    public BigDecimal aliqCofins;

    /**
     * Keeping the lowercase p after get makes the derived property name pICMSPDV, which matches
     * the field.
     */
    public BigDecimal getpICMSPDV() {
        return pICMSPDV;
    }

    public void setpICMSPDV(BigDecimal pICMSPDV) {
        this.pICMSPDV = pICMSPDV;
    }

    public String getSimbPDV() {
        return simbPDV;
    }

    public void setSimbPDV(String simbPDV) {
        this.simbPDV = simbPDV;
    }

    public String getCstICMS() {
        return cstICMS;
    }

    public void setCstICMS(String cstICMS) {
        this.cstICMS = cstICMS;
    }

    public String getCsosn() {
        return csosn;
    }

    public void setCsosn(String csosn) {
        this.csosn = csosn;
    }

    public String getCstSai() {
        return cstSai;
    }

    public void setCstSai(String cstSai) {
        this.cstSai = cstSai;
    }

    public BigDecimal getAliqPis() {
        return aliqPis;
    }

    public void setAliqPis(BigDecimal aliqPis) {
        this.aliqPis = aliqPis;
    }

    public BigDecimal getAliqCofins() {
        return aliqCofins;
    }

    public void setAliqCofins(BigDecimal aliqCofins) {
        this.aliqCofins = aliqCofins;
    }
}
