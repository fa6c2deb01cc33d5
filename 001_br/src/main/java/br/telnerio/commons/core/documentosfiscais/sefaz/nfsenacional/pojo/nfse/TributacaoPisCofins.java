/*
 * Holds one string code, five decimals and an enum for an XStream-mapped node. Two fields carry
 * aliases, so their XML names differ from their Java names, and the enum is converted through
 * XStreamEnumConverter. Nothing here derives any decimal from the others, so each value must be
 * set on its own.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoPISCOFINS;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class TributacaoPisCofins {

    /**
     * Kept as a String, so the text is carried verbatim, leading zeros included, where a numeric
     * type would drop them.
     */
    @XStreamAlias("CST")
    private String cst;

    /**
     * The alias restores the mixed-case element name vBCPisCofins, which the lower-case field name
     * would not produce.
     */
    @XStreamAlias("vBCPisCofins")
    private BigDecimal vbcPisCofins;

    private BigDecimal pAliqPis;
    private BigDecimal pAliqCofins;

    private BigDecimal vPis;

    private BigDecimal vCofins;

    /**
     * Converted by XStreamEnumConverter, not by XStream's default enum handling.
     */
    @XStreamConverter(value = XStreamEnumConverter.class)
    private TipoRetencaoPISCOFINS tpRetPisCofins;

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public BigDecimal getVbcPisCofins() {
        return vbcPisCofins;
    }

    public void setVbcPisCofins(BigDecimal vbcPisCofins) {
        this.vbcPisCofins = vbcPisCofins;
    }

    public BigDecimal getpAliqPis() {
        return pAliqPis;
    }

    public void setpAliqPis(BigDecimal pAliqPis) {
        this.pAliqPis = pAliqPis;
    }

    public BigDecimal getpAliqCofins() {
        return pAliqCofins;
    }

    public void setpAliqCofins(BigDecimal pAliqCofins) {
        this.pAliqCofins = pAliqCofins;
    }

    public BigDecimal getvPis() {
        return vPis;
    }

    public void setvPis(BigDecimal vPis) {
        this.vPis = vPis;
    }

    public BigDecimal getvCofins() {
        return vCofins;
    }

    public void setvCofins(BigDecimal vCofins) {
        this.vCofins = vCofins;
    }

    public TipoRetencaoPISCOFINS getTpRetPisCofins() {
        return tpRetPisCofins;
    }

    public void setTpRetPisCofins(TipoRetencaoPISCOFINS tpRetPisCofins) {
        this.tpRetPisCofins = tpRetPisCofins;
    }
}
