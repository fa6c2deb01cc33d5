/*
 * Describes the regular-taxation group of an item for IBS and CBS: a CST code, a classification
 * code, and a rate and value pair for each of state IBS, municipal IBS and CBS. XStream maps each
 * field to its XML element through the aliases. Accessors store and return values without checks.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class GrupoTributacaoRegular {

    /**
     * Goes through XStreamEnumConverter rather than XStream's default enum handling. The XML
     * therefore carries whatever text that converter produces for each CSTIbsCbs value, and on
     * reading, the text must be one it can turn back into a constant.
     */
    @XStreamAlias("CSTReg")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private CSTIbsCbs cst;

    /**
     * Kept as a String, so the code is written exactly as given, including any leading zeros.
     */
    @XStreamAlias("cClassTribReg")
    private String codigoClassificacao;

    /**
     * Rates (pAliq…) and amounts (vTrib…) come in pairs per tax, but nothing here derives one from
     * the other, so callers must keep each pair consistent.
     */
    @XStreamAlias("pAliqEfetRegIBSUF")
    private BigDecimal aliquotaIBSUF;

    @XStreamAlias("vTribRegIBSUF")
    private BigDecimal valorIBSUF;

    @XStreamAlias("pAliqEfetRegIBSMun")
    private BigDecimal aliquotaIBSMunicipio;

    @XStreamAlias("vTribRegIBSMun")
    private BigDecimal valorIBSMunicipio;

    @XStreamAlias("pAliqEfetRegCBS")
    private BigDecimal aliquotaCBS;

    @XStreamAlias("vTribRegCBS")
    private BigDecimal valorCBS;

    public CSTIbsCbs getCst() {
        return cst;
    }

    public void setCst(CSTIbsCbs cst) {
        this.cst = cst;
    }

    public String getCodigoClassificacao() {
        return codigoClassificacao;
    }

    public void setCodigoClassificacao(String codigoClassificacao) {
        this.codigoClassificacao = codigoClassificacao;
    }

    public BigDecimal getAliquotaIBSUF() {
        return aliquotaIBSUF;
    }

    public void setAliquotaIBSUF(BigDecimal aliquotaIBSUF) {
        this.aliquotaIBSUF = aliquotaIBSUF;
    }

    public BigDecimal getValorIBSUF() {
        return valorIBSUF;
    }

    public void setValorIBSUF(BigDecimal valorIBSUF) {
        this.valorIBSUF = valorIBSUF;
    }

    public BigDecimal getAliquotaIBSMunicipio() {
        return aliquotaIBSMunicipio;
    }

    public void setAliquotaIBSMunicipio(BigDecimal aliquotaIBSMunicipio) {
        this.aliquotaIBSMunicipio = aliquotaIBSMunicipio;
    }

    public BigDecimal getValorIBSMunicipio() {
        return valorIBSMunicipio;
    }

    public void setValorIBSMunicipio(BigDecimal valorIBSMunicipio) {
        this.valorIBSMunicipio = valorIBSMunicipio;
    }

    public BigDecimal getAliquotaCBS() {
        return aliquotaCBS;
    }

    public void setAliquotaCBS(BigDecimal aliquotaCBS) {
        this.aliquotaCBS = aliquotaCBS;
    }

    public BigDecimal getValorCBS() {
        return valorCBS;
    }

    public void setValorCBS(BigDecimal valorCBS) {
        this.valorCBS = valorCBS;
    }
}
