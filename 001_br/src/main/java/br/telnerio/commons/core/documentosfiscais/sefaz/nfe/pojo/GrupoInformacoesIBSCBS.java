/*
 * Groups one item's IBS and CBS data: the calculation base, the state and municipal IBS groups,
 * the IBS total, the CBS group, the regular-taxation group and the government-purchase group.
 * XStream writes each one under its alias and skips any that are null, so a caller can fill only
 * the groups that apply. Any value can be set on its own, because no setter computes or checks
 * anything against the others.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoInformacoesIBSCBS {

    @XStreamAlias("vBC")
    private BigDecimal baseCalculo;

    @XStreamAlias("gIBSUF")
    private GrupoIBSUF grupoIBSUF;

    @XStreamAlias("gIBSMun")
    private GrupoIBSMunicipio grupoIBSMunicipio;

    /**
     * The vIBS total is a separate stored value. It is not summed from the state and municipal
     * group amounts, so changing either group leaves this total as it was.
     */
    @XStreamAlias("vIBS")
    private BigDecimal valorIbs;

    @XStreamAlias("gCBS")
    private GrupoCBS grupoCBS;

    @XStreamAlias("gTribRegular")
    private GrupoTributacaoRegular grupoTributacaoRegular;

    @XStreamAlias("gTribCompraGov")
    private GrupoInformacoesComprasGovernamentais grupoInformacoesComprasGovernamentais;

    public BigDecimal getBaseCalculo() {
        return baseCalculo;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        this.baseCalculo = baseCalculo;
    }

    public GrupoIBSUF getGrupoIBSUF() {
        return grupoIBSUF;
    }

    public void setGrupoIBSUF(GrupoIBSUF grupoIBSUF) {
        this.grupoIBSUF = grupoIBSUF;
    }

    public GrupoIBSMunicipio getGrupoIBSMunicipio() {
        return grupoIBSMunicipio;
    }

    public void setGrupoIBSMunicipio(GrupoIBSMunicipio grupoIBSMunicipio) {
        this.grupoIBSMunicipio = grupoIBSMunicipio;
    }

    public BigDecimal getValorIbs() {
        return valorIbs;
    }

    public void setValorIbs(BigDecimal valorIbs) {
        this.valorIbs = valorIbs;
    }

    public GrupoCBS getGrupoCBS() {
        return grupoCBS;
    }

    public void setGrupoCBS(GrupoCBS grupoCBS) {
        this.grupoCBS = grupoCBS;
    }

    public GrupoTributacaoRegular getGrupoTributacaoRegular() {
        return grupoTributacaoRegular;
    }

    public void setGrupoTributacaoRegular(GrupoTributacaoRegular grupoTributacaoRegular) {
        this.grupoTributacaoRegular = grupoTributacaoRegular;
    }

    public GrupoInformacoesComprasGovernamentais getGrupoInformacoesComprasGovernamentais() {
        return grupoInformacoesComprasGovernamentais;
    }

    public void setGrupoInformacoesComprasGovernamentais(GrupoInformacoesComprasGovernamentais grupoInformacoesComprasGovernamentais) {
        this.grupoInformacoesComprasGovernamentais = grupoInformacoesComprasGovernamentais;
    }

    /**
     * Returns the argument cast to String, or null for null, and throws ClassCastException for any
     * other type. decodificar and desembaralhar below behave the same way.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String desembaralhar(Object texto) {
        return (String) texto;
    }
}
