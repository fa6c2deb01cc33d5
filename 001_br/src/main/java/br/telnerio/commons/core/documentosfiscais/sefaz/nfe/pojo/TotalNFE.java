/*
 * Groups the document's total blocks as child elements mapped by XStream: ICMS totals, ISSQN
 * totals, retained taxes, the selective-tax group, the IBS/CBS group, and a grand total that
 * includes IBS, CBS and IS.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class TotalNFE {

    @XStreamAlias("ICMSTot")
    private TotalIcmsNFE totalIcms;

    @XStreamAlias("ISSQNtot")
    private TotalIssNFE totalIss;

    @XStreamAlias("retTrib")
    private RetTrib retTrib;

    @XStreamAlias("ISTot")
    private GrupoTotalImpostoSeletivo grupoTotalImpostoSeletivo;

    @XStreamAlias("IBSCBSTot")
    private GrupoTotalIbsCbs grupoTotalIbsCbs;

    @XStreamAlias("vNFTot")
    private BigDecimal valorTotalComIbsCbsIs;

    /**
     * Leaves every group null.
     */
    public TotalNFE() {
        super();
    }

    /**
     * Leaves grupoTotalImpostoSeletivo and valorTotalComIbsCbsIs null; set those afterwards
     * through their setters. totalIcms, totalIss and retTrib have no setters in this class, so
     * this constructor or XStream is how they get filled.
     */
    public TotalNFE(TotalIcmsNFE totalIcms, TotalIssNFE totalIss, RetTrib retTrib, GrupoTotalIbsCbs grupoTotalIbsCbs) {
        this.totalIcms = totalIcms;
        this.totalIss = totalIss;
        this.retTrib = retTrib;
        this.grupoTotalIbsCbs = grupoTotalIbsCbs;
    }

    public TotalIcmsNFE getTotalIcms() {
        return this.totalIcms;
    }

    public TotalIssNFE getTotalIss() {
        return this.totalIss;
    }

    public RetTrib getRetTrib() {
        return this.retTrib;
    }

    public GrupoTotalImpostoSeletivo getGrupoTotalImpostoSeletivo() {
        return grupoTotalImpostoSeletivo;
    }

    public void setGrupoTotalImpostoSeletivo(GrupoTotalImpostoSeletivo grupoTotalImpostoSeletivo) {
        this.grupoTotalImpostoSeletivo = grupoTotalImpostoSeletivo;
    }

    public GrupoTotalIbsCbs getGrupoTotalIbsCbs() {
        return grupoTotalIbsCbs;
    }

    public void setGrupoTotalIbsCbs(GrupoTotalIbsCbs grupoTotalIbsCbs) {
        this.grupoTotalIbsCbs = grupoTotalIbsCbs;
    }

    public BigDecimal getValorTotalComIbsCbsIs() {
        return valorTotalComIbsCbsIs;
    }

    public void setValorTotalComIbsCbsIs(BigDecimal valorTotalComIbsCbsIs) {
        this.valorTotalComIbsCbsIs = valorTotalComIbsCbsIs;
    }
}
