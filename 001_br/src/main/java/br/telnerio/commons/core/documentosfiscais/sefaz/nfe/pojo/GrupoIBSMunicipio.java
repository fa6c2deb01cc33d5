/*
 * Holds one municipal IBS group of an NF-e item for XStream. XStream binds each annotated field to
 * the XML element named in its alias, so reading and writing XML go through these fields rather
 * than the accessors. The rate and the amount are BigDecimal, so decimal values keep their exact
 * scale. The three nested groups are separate mapped classes that XStream fills in when their
 * elements are present. Nothing here validates or derives values, and the amount is never computed
 * from the rate.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoIBSMunicipio {
    /**
     * Maps to pIBSMun. A null rate leaves the element out of the XML that XStream writes, so an
     * unset rate is not sent as zero.
     */
    @XStreamAlias("pIBSMun")
    private BigDecimal aliquota;
    @XStreamAlias("gDif")
    private GrupoInformacoesDiferimento grupoInformacoesDiferimento;
    @XStreamAlias("gDevTrib")
    private GrupoInformacoesDevolucaoTributos grupoInformacoesDevolucaoTributos;
    @XStreamAlias("gRed")
    private GrupoInformacoesReducaoAliquota grupoInformacoesReducaoAliquota;
    /**
     * Maps to vIBSMun and is stored exactly as set or parsed. A caller who changes the rate must
     * update this amount as well.
     */
    @XStreamAlias("vIBSMun")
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
        this.grupoInformacoesDiferimento =
        grupoInformacoesDiferimento;
    }

    public GrupoInformacoesDevolucaoTributos getGrupoInformacoesDevolucaoTributos() {
        return grupoInformacoesDevolucaoTributos;
    }

    public void setGrupoInformacoesDevolucaoTributos(GrupoInformacoesDevolucaoTributos
                                                         grupoInformacoesDevolucaoTributos) {
        this.grupoInformacoesDevolucaoTributos =
        grupoInformacoesDevolucaoTributos;
    }

    public GrupoInformacoesReducaoAliquota getGrupoInformacoesReducaoAliquota() {
        return grupoInformacoesReducaoAliquota;
    }

    public void setGrupoInformacoesReducaoAliquota(GrupoInformacoesReducaoAliquota
                                                       grupoInformacoesReducaoAliquota) {
        this.grupoInformacoesReducaoAliquota =
        grupoInformacoesReducaoAliquota;
    }

    public BigDecimal getValorIBS() {
        return valorIBS;
    }

    public void setValorIBS(BigDecimal valorIBS) {
        this.valorIBS = valorIBS;
    }

    /**
     * Returns the argument cast to String. A null argument comes back as null, and any non-String
     * object throws ClassCastException. decodificar, decifrar and decodificarTexto below have the
     * same body, so each of them returns its input unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
