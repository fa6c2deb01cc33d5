/*
 * Holds the state-level IBS group of an NF-e item for XStream. It has the same shape as the
 * municipal group, but the rate and amount map to pIBSUF and vIBSUF, while gDif, gDevTrib and gRed
 * keep the same element names and types. The fields are plain holders with no checks or derived
 * values, so XStream reads and writes them directly by alias.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoIBSUF {

    @XStreamAlias("pIBSUF")
    private BigDecimal aliquota;

    @XStreamAlias("gDif")
    private GrupoInformacoesDiferimento grupoInformacoesDiferimento;

    @XStreamAlias("gDevTrib")
    private GrupoInformacoesDevolucaoTributos grupoInformacoesDevolucaoTributos;

    @XStreamAlias("gRed")
    private GrupoInformacoesReducaoAliquota grupoInformacoesReducaoAliquota;

    /**
     * This amount is independent of the rate field and is never recalculated from it, so keeping
     * the two consistent is up to whoever fills the object.
     */
    @XStreamAlias("vIBSUF")
    private BigDecimal valorIBS;

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public GrupoInformacoesDiferimento getGrupoInformacoesDiferimento() {
        return grupoInformacoesDiferimento;
    }

    public void setGrupoInformacoesDiferimento(GrupoInformacoesDiferimento grupoInformacoesDiferimento) {
        this.grupoInformacoesDiferimento = grupoInformacoesDiferimento;
    }

    public GrupoInformacoesDevolucaoTributos getGrupoInformacoesDevolucaoTributos() {
        return grupoInformacoesDevolucaoTributos;
    }

    public void setGrupoInformacoesDevolucaoTributos(GrupoInformacoesDevolucaoTributos grupoInformacoesDevolucaoTributos) {
        this.grupoInformacoesDevolucaoTributos = grupoInformacoesDevolucaoTributos;
    }

    public GrupoInformacoesReducaoAliquota getGrupoInformacoesReducaoAliquota() {
        return grupoInformacoesReducaoAliquota;
    }

    public void setGrupoInformacoesReducaoAliquota(GrupoInformacoesReducaoAliquota grupoInformacoesReducaoAliquota) {
        this.grupoInformacoesReducaoAliquota = grupoInformacoesReducaoAliquota;
    }

    public BigDecimal getValorIBS() {
        return valorIBS;
    }

    public void setValorIBS(BigDecimal valorIBS) {
        this.valorIBS = valorIBS;
    }

    /**
     * Returns the argument cast to String. Null passes through, and a non-String argument throws
     * ClassCastException. The texto method below has the same body.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }
}
