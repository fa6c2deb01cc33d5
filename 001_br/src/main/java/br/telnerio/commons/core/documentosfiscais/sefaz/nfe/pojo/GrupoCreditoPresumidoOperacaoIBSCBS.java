/*
 * Maps a presumed-credit group: the base vBCCredPres and the code cCredPres as strings, plus IBS
 * and CBS subgroups. Both subgroups share the type GrupoInformacoesCreditoPresumidoIBSCBS and
 * differ only in the element names gIBSCredPres and gCBSCredPres.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class GrupoCreditoPresumidoOperacaoIBSCBS {

    /**
     * Unlike the BigDecimal amounts in the other groups, the base is a String written exactly as
     * set, so the caller must format it.
     */
    @XStreamAlias("vBCCredPres")
    private String base;

    @XStreamAlias("cCredPres")
    private String codigo;

    @XStreamAlias("gIBSCredPres")
    private GrupoInformacoesCreditoPresumidoIBSCBS ibs;

    @XStreamAlias("gCBSCredPres")
    private GrupoInformacoesCreditoPresumidoIBSCBS cbs;

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public GrupoInformacoesCreditoPresumidoIBSCBS getIbs() {
        return ibs;
    }

    public void setIbs(GrupoInformacoesCreditoPresumidoIBSCBS ibs) {
        this.ibs = ibs;
    }

    public GrupoInformacoesCreditoPresumidoIBSCBS getCbs() {
        return cbs;
    }

    public void setCbs(GrupoInformacoesCreditoPresumidoIBSCBS cbs) {
        this.cbs = cbs;
    }
}
