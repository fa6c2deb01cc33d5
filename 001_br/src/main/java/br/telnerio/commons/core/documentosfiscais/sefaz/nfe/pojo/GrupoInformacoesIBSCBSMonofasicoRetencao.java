/*
 * Holds the retention variant of the monophasic group, with the same contents as the standard
 * group: a quantity, then an ad-rem rate and an amount for IBS and for CBS, each mapped by XStream
 * to an element with a Reten suffix. Unlike the standard group, each tax's amount is declared
 * directly after its rate.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoInformacoesIBSCBSMonofasicoRetencao {

    /**
     * Nothing here is derived: the amounts are not checked against quantity times rate, and any
     * field may be null.
     */
    @XStreamAlias(value = "qBCMonoReten")
    private BigDecimal quantidadeTributadaMonofasicaRetencao;

    @XStreamAlias(value = "adRemIBSReten")
    private BigDecimal aliquotaAdRemIbsRetencao;

    @XStreamAlias(value = "vIBSMonoReten")
    private BigDecimal valorIbsMonofasicoRetencao;

    @XStreamAlias(value = "adRemCBSReten")
    private BigDecimal aliquotaAdRemCbsRetencao;

    @XStreamAlias(value = "vCBSMonoReten")
    private BigDecimal valorCbsMonofasicoRetencao;

    public BigDecimal getQuantidadeTributadaMonofasicaRetencao() {
        return quantidadeTributadaMonofasicaRetencao;
    }

    public void setQuantidadeTributadaMonofasicaRetencao(BigDecimal quantidadeTributadaMonofasicaRetencao) {
        this.quantidadeTributadaMonofasicaRetencao = quantidadeTributadaMonofasicaRetencao;
    }

    public BigDecimal getAliquotaAdRemIbsRetencao() {
        return aliquotaAdRemIbsRetencao;
    }

    public void setAliquotaAdRemIbsRetencao(BigDecimal aliquotaAdRemIbsRetencao) {
        this.aliquotaAdRemIbsRetencao = aliquotaAdRemIbsRetencao;
    }

    public BigDecimal getValorIbsMonofasicoRetencao() {
        return valorIbsMonofasicoRetencao;
    }

    public void setValorIbsMonofasicoRetencao(BigDecimal valorIbsMonofasicoRetencao) {
        this.valorIbsMonofasicoRetencao = valorIbsMonofasicoRetencao;
    }

    public BigDecimal getAliquotaAdRemCbsRetencao() {
        return aliquotaAdRemCbsRetencao;
    }

    public void setAliquotaAdRemCbsRetencao(BigDecimal aliquotaAdRemCbsRetencao) {
        this.aliquotaAdRemCbsRetencao = aliquotaAdRemCbsRetencao;
    }

    public BigDecimal getValorCbsMonofasicoRetencao() {
        return valorCbsMonofasicoRetencao;
    }

    public void setValorCbsMonofasicoRetencao(BigDecimal valorCbsMonofasicoRetencao) {
        this.valorCbsMonofasicoRetencao = valorCbsMonofasicoRetencao;
    }
}
