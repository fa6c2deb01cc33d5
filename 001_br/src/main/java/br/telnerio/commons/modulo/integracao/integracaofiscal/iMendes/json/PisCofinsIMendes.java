/*
 * Holds PIS and COFINS data: entry and exit CSTs, separate rates and reductions for each tax, a
 * legal basis string, and the nri code. The nri code is bound to a readable field name through
 * @JsonProperty. All fields are public with getters and setters, and the BigDecimal values stay
 * null when absent.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PisCofinsIMendes {

    public String cstEnt;
    public String cstSai;
    public BigDecimal aliqPis;
    public BigDecimal aliqCofins;
    /**
     * The JSON key nri fills this field, so renaming the field does not affect binding but editing
     * the annotation string does.
     */
    @JsonProperty("nri")
    public String naturezaReceitaIsenta;
    public String ampLegal;
    /**
     * PIS and COFINS reductions are separate values. Nothing here applies them to the rates, so
     * any combining happens in the caller.
     */
    public BigDecimal redPis;
    public BigDecimal redCofins;

    public String getCstEnt() {
        return cstEnt;
    }

    public void setCstEnt(String cstEnt) {
        this.cstEnt = cstEnt;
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

    public String getNaturezaReceitaIsenta() {
        return naturezaReceitaIsenta;
    }

    public void setNaturezaReceitaIsenta(String naturezaReceitaIsenta) {
        this.naturezaReceitaIsenta = naturezaReceitaIsenta;
    }

    public String getAmpLegal() {
        return ampLegal;
    }

    public void setAmpLegal(String ampLegal) {
        this.ampLegal = ampLegal;
    }

    public BigDecimal getRedPis() {
        return redPis;
    }

    public void setRedPis(BigDecimal redPis) {
        this.redPis = redPis;
    }

    public BigDecimal getRedCofins() {
        return redCofins;
    }

    public void setRedCofins(BigDecimal redCofins) {
        this.redCofins = redCofins;
    }
}
