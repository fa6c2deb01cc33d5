/*
 * Holds the monophasic IBS and CBS data of one item as a tree of nested groups that XStream fills
 * from, or writes to, the XML elements named in the field aliases. Each group is a separate object
 * reached through its own getter and setter, and any of them may be null when its element is
 * absent. The ad-rem and ad-valorem variants of each tax share one type, and getIbs and getCbs
 * return whichever variant is set, so callers need not check both fields.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoInformacoesIBSCBSMonofasico {

    /**
     * The ad-rem and ad-valorem IBS groups use the same type, so only the element name tells them
     * apart when the XML is read.
     */
    @XStreamAlias(value = "gIBSMonoAdRem")
    private GrupoInformacoesIBSMonofasico ibsAdRem;

    @XStreamAlias(value = "gIBSMonoAdValorem")
    private GrupoInformacoesIBSMonofasico ibsAdValorem;

    @XStreamAlias(value = "gCBSMonoAdRem")
    private GrupoInformacoesCBSMonofasico cbsAdRem;

    @XStreamAlias(value = "gCBSMonoAdValorem")
    private GrupoInformacoesCBSMonofasico cbsAdValorem;

    @XStreamAlias(value = "gMonoPadrao")
    private GrupoInformacoesIBSCBSMonofasicoPadrao padrao;

    @XStreamAlias(value = "gMonoReten")
    private GrupoInformacoesIBSCBSMonofasicoRetencao retencao;

    @XStreamAlias(value = "gMonoRet")
    private GrupoInformacoesIBSCBSMonofasicoRetidoAnteriormente retidoAnteriormente;

    @XStreamAlias(value = "gMonoDif")
    private GrupoInformacoesIBSCBSMonofasicoDiferimento diferimento;

    /**
     * These two totals are plain decimals on this group itself, not fields of the deferral group,
     * each mapped to its own item-total element.
     */
    @XStreamAlias(value = "vTotIBSMonoItem")
    private BigDecimal valorIbsMonofasicoAposDiferimento;

    @XStreamAlias(value = "vTotCBSMonoItem")
    private BigDecimal valorCbsMonofasicoAposDiferimento;

    public GrupoInformacoesIBSMonofasico getIbsAdRem() {
        return ibsAdRem;
    }

    public void setIbsAdRem(GrupoInformacoesIBSMonofasico ibsAdRem) {
        this.ibsAdRem = ibsAdRem;
    }

    public GrupoInformacoesIBSMonofasico getIbsAdValorem() {
        return ibsAdValorem;
    }

    public void setIbsAdValorem(GrupoInformacoesIBSMonofasico ibsAdValorem) {
        this.ibsAdValorem = ibsAdValorem;
    }

    public GrupoInformacoesCBSMonofasico getCbsAdRem() {
        return cbsAdRem;
    }

    public void setCbsAdRem(GrupoInformacoesCBSMonofasico cbsAdRem) {
        this.cbsAdRem = cbsAdRem;
    }

    public GrupoInformacoesCBSMonofasico getCbsAdValorem() {
        return cbsAdValorem;
    }

    public void setCbsAdValorem(GrupoInformacoesCBSMonofasico cbsAdValorem) {
        this.cbsAdValorem = cbsAdValorem;
    }

    /**
     * Returns the ad-rem IBS group when it is non-null, otherwise the ad-valorem one. If both are
     * set, the ad-valorem group is never returned here, and if neither is set the result is null.
     */
    public GrupoInformacoesIBSMonofasico getIbs(){
        if(ibsAdRem != null){
            return ibsAdRem;
        }else{
            return ibsAdValorem;
        }
    }

    /**
     * Makes the same choice for CBS: ad-rem wins when non-null, so after reading XML that holds
     * only gCBSMonoAdValorem this returns that group.
     */
    public GrupoInformacoesCBSMonofasico getCbs(){
        if(cbsAdRem != null){
            return cbsAdRem;
        }else{
            return cbsAdValorem;
        }
    }

    public GrupoInformacoesIBSCBSMonofasicoPadrao getPadrao() {
        return padrao;
    }

    public void setPadrao(GrupoInformacoesIBSCBSMonofasicoPadrao padrao) {
        this.padrao = padrao;
    }

    public GrupoInformacoesIBSCBSMonofasicoRetencao getRetencao() {
        return retencao;
    }

    public void setRetencao(GrupoInformacoesIBSCBSMonofasicoRetencao retencao) {
        this.retencao = retencao;
    }

    public GrupoInformacoesIBSCBSMonofasicoRetidoAnteriormente getRetidoAnteriormente() {
        return retidoAnteriormente;
    }

    public void setRetidoAnteriormente(GrupoInformacoesIBSCBSMonofasicoRetidoAnteriormente retidoAnteriormente) {
        this.retidoAnteriormente = retidoAnteriormente;
    }

    public GrupoInformacoesIBSCBSMonofasicoDiferimento getDiferimento() {
        return diferimento;
    }

    public void setDiferimento(GrupoInformacoesIBSCBSMonofasicoDiferimento diferimento) {
        this.diferimento = diferimento;
    }

    public BigDecimal getValorIbsMonofasicoAposDiferimento() {
        return valorIbsMonofasicoAposDiferimento;
    }

    public void setValorIbsMonofasicoAposDiferimento(BigDecimal valorIbsMonofasicoAposDiferimento) {
        this.valorIbsMonofasicoAposDiferimento = valorIbsMonofasicoAposDiferimento;
    }

    public BigDecimal getValorCbsMonofasicoAposDiferimento() {
        return valorCbsMonofasicoAposDiferimento;
    }

    public void setValorCbsMonofasicoAposDiferimento(BigDecimal valorCbsMonofasicoAposDiferimento) {
        this.valorCbsMonofasicoAposDiferimento = valorCbsMonofasicoAposDiferimento;
    }
}
