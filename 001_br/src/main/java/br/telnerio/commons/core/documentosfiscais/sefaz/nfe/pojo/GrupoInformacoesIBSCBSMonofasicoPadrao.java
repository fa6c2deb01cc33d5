/*
 * Holds the standard monophasic group: a taxed quantity, an ad-rem rate for each of IBS and CBS,
 * and the IBS and CBS amounts, each mapped by XStream to the element named in its alias. Values
 * are only stored and returned, and no amount is computed here from the quantity and a rate, so a
 * caller that changes the quantity or a rate must also set the matching amount itself.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoInformacoesIBSCBSMonofasicoPadrao {

    /**
     * One quantity field serves both taxes, because this group has no separate IBS and CBS
     * quantity.
     */
    @XStreamAlias(value = "qBCMono")
    private BigDecimal quantidadeTributadaMonofasica;

    @XStreamAlias(value = "adRemIBS")
    private BigDecimal aliquotaAdRemIbs;

    @XStreamAlias(value = "adRemCBS")
    private BigDecimal aliquotaAdRemCbs;

    @XStreamAlias(value = "vIBSMono")
    private BigDecimal valorIbsMonofasico;

    @XStreamAlias(value = "vCBSMono")
    private BigDecimal valorCbsMonofasico;

    public BigDecimal getQuantidadeTributadaMonofasica() {
        return quantidadeTributadaMonofasica;
    }

    public void setQuantidadeTributadaMonofasica(BigDecimal quantidadeTributadaMonofasica) {
        this.quantidadeTributadaMonofasica = quantidadeTributadaMonofasica;
    }

    public BigDecimal getAliquotaAdRemIbs() {
        return aliquotaAdRemIbs;
    }

    public void setAliquotaAdRemIbs(BigDecimal aliquotaAdRemIbs) {
        this.aliquotaAdRemIbs = aliquotaAdRemIbs;
    }

    public BigDecimal getAliquotaAdRemCbs() {
        return aliquotaAdRemCbs;
    }

    public void setAliquotaAdRemCbs(BigDecimal aliquotaAdRemCbs) {
        this.aliquotaAdRemCbs = aliquotaAdRemCbs;
    }

    public BigDecimal getValorIbsMonofasico() {
        return valorIbsMonofasico;
    }

    public void setValorIbsMonofasico(BigDecimal valorIbsMonofasico) {
        this.valorIbsMonofasico = valorIbsMonofasico;
    }

    public BigDecimal getValorCbsMonofasico() {
        return valorCbsMonofasico;
    }

    public void setValorCbsMonofasico(BigDecimal valorCbsMonofasico) {
        this.valorCbsMonofasico = valorCbsMonofasico;
    }
}
