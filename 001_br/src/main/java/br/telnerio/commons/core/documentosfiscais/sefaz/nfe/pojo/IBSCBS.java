/*
 * Models the IBS/CBS block of an NF-e item as an XStream bean. It holds two enum values converted
 * with XStreamEnumConverter (the CST and the donation flag) and a classification code string. It
 * also holds seven optional subgroups: general, single-phase, credit transfer, competence
 * adjustment, credit reversal, operation presumed credit and ZFM presumed credit. Each field maps
 * to the XML element named in its alias and is set and read directly. Which subgroups appear
 * therefore depends only on which ones the caller fills, and null ones are left out of the XML.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class IBSCBS {

    /**
     * Uses the same converter and enum as CSTReg in GrupoTributacaoRegular, so both elements share
     * one text form for CSTIbsCbs values.
     */
    @XStreamAlias("CST")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private CSTIbsCbs cst;

    @XStreamAlias("cClassTrib")
    private String codigoClassificacao;

    /**
     * Held as an EnumSimNao, converted by the same enum converter, rather than as a boolean, so
     * the XML carries that enum's coded yes/no text.
     */
    @XStreamAlias("indDoacao")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private EnumSimNao doacao;

    /**
     * XStream writes fields in declaration order by default, so reordering these subgroup fields
     * changes the element order in the generated XML.
     */
    @XStreamAlias("gIBSCBS")
    private GrupoInformacoesIBSCBS grupoInformacoesIBSCBS;

    @XStreamAlias("gIBSCBSMono")
    private GrupoInformacoesIBSCBSMonofasico grupoInformacoesIBSCBSMonofasico;

    @XStreamAlias("gTransfCred")
    private TransferenciaCredito transferenciaCredito;

    @XStreamAlias("gAjusteCompet")
    private AjusteCompetencia ajusteCompetencia;

    /**
     * EstornoCredito also appears under the same gEstornoCred alias in GrupoTotalIbsCbs, so
     * changes to that class affect both the item and the totals XML.
     */
    @XStreamAlias("gEstornoCred")
    private EstornoCredito estornoCredito;

    @XStreamAlias("gCredPresOper")
    private GrupoCreditoPresumidoOperacaoIBSCBS grupoCreditoPresumidoOperacaoIBSCBS;

    /**
     * ZFM presumed-credit data sits under gCredPresIBSZFM, apart from the operation-level presumed
     * credit above, and each is filled independently.
     */
    @XStreamAlias("gCredPresIBSZFM")
    private GrupoInformacoesCreditoPresumidoZFM grupoInformacoesCreditoPresumidoZFM;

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

    public EnumSimNao getDoacao() {
        return doacao;
    }

    public void setDoacao(EnumSimNao doacao) {
        this.doacao = doacao;
    }

    public GrupoInformacoesIBSCBS getGrupoInformacoesIBSCBS() {
        return grupoInformacoesIBSCBS;
    }

    public void setGrupoInformacoesIBSCBS(GrupoInformacoesIBSCBS grupoInformacoesIBSCBS) {
        this.grupoInformacoesIBSCBS = grupoInformacoesIBSCBS;
    }

    public GrupoInformacoesIBSCBSMonofasico getGrupoInformacoesIBSCBSMonofasico() {
        return grupoInformacoesIBSCBSMonofasico;
    }

    public void setGrupoInformacoesIBSCBSMonofasico(GrupoInformacoesIBSCBSMonofasico grupoInformacoesIBSCBSMonofasico) {
        this.grupoInformacoesIBSCBSMonofasico = grupoInformacoesIBSCBSMonofasico;
    }

    public TransferenciaCredito getTransferenciaCredito() {
        return transferenciaCredito;
    }

    public void setTransferenciaCredito(TransferenciaCredito transferenciaCredito) {
        this.transferenciaCredito = transferenciaCredito;
    }

    public GrupoInformacoesCreditoPresumidoZFM getGrupoInformacoesCreditoPresumidoZFM() {
        return grupoInformacoesCreditoPresumidoZFM;
    }

    public void setGrupoInformacoesCreditoPresumidoZFM(GrupoInformacoesCreditoPresumidoZFM grupoInformacoesCreditoPresumidoZFM) {
        this.grupoInformacoesCreditoPresumidoZFM = grupoInformacoesCreditoPresumidoZFM;
    }

    public AjusteCompetencia getAjusteCompetencia() {
        return ajusteCompetencia;
    }

    public void setAjusteCompetencia(AjusteCompetencia ajusteCompetencia) {
        this.ajusteCompetencia = ajusteCompetencia;
    }

    public EstornoCredito getEstornoCredito() {
        return estornoCredito;
    }

    public void setEstornoCredito(EstornoCredito estornoCredito) {
        this.estornoCredito = estornoCredito;
    }

    public GrupoCreditoPresumidoOperacaoIBSCBS getGrupoCreditoPresumidoOperacaoIBSCBS() {
        return grupoCreditoPresumidoOperacaoIBSCBS;
    }

    public void setGrupoCreditoPresumidoOperacaoIBSCBS(GrupoCreditoPresumidoOperacaoIBSCBS grupoCreditoPresumidoOperacaoIBSCBS) {
        this.grupoCreditoPresumidoOperacaoIBSCBS = grupoCreditoPresumidoOperacaoIBSCBS;
    }
}
