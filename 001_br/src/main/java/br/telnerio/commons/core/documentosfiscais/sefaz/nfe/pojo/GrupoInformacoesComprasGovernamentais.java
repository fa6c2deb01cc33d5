package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoInformacoesComprasGovernamentais {

    /**
     * Each rate here is paired with the amount field that follows it, and the code enforces no
     * arithmetic link between them. For example, a rate of 0.1 with an amount of 5 is stored as
     * is.
     */
    @XStreamAlias("pAliqIBSUF")
    private BigDecimal aliquotaIBSUF;

    @XStreamAlias("vTribIBSUF")
    private BigDecimal valorIBSUF;

    @XStreamAlias("pAliqIBSMun")
    private BigDecimal aliquotaIBSMunicipio;

    @XStreamAlias("vTribIBSMun")
    private BigDecimal valorIBSMunicipio;

    @XStreamAlias("pAliqCBS")
    private BigDecimal aliquotaCBS;

    @XStreamAlias("vTribCBS")
    private BigDecimal valorCBS;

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
