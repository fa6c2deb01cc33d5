/*
 * Carries one set of tax values that XStream reads from XML, with each field taking the text of
 * its aliased element. Beyond the elements it shares with SystaxCreditoIPI, it adds cenq,
 * bc_composicao, p_red_bc, p_red_aliq, estatistica and severidade. Only the two validity dates
 * name a converter; the BigDecimal and Integer fields use XStream's default conversions. The
 * accessors pass values straight through without checks, so callers must expect any field to be
 * null when its element is absent.
 */
package br.telnerio.commons.domain.pojo.systax;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class SystaxIPI {

    @XStreamAlias("cst")
    private String cst;

    /**
     * The Java name differs from the element cenq, and the alias, not the field name, decides the
     * binding, so keep the alias when renaming.
     */
    @XStreamAlias("cenq")
    private String enquadramento;

    @XStreamAlias("bc_composicao")
    private String composicaoBaseCalculo;

    /**
     * p_red_bc, p_red_aliq and p_red_val_imp are read into three separate BigDecimals. This class
     * stores them as read and computes nothing from them, so a value of 0 and an absent element
     * (null) stay distinguishable.
     */
    @XStreamAlias("p_red_bc")
    private BigDecimal percentualReducaoBase;

    @XStreamAlias("p_red_aliq")
    private BigDecimal percentualReducaoAliquota;

    /**
     * Here aliquota comes from an element that is itself named aliquota, while in the credit
     * classes the field aliquota is read from percentual_credito.
     */
    @XStreamAlias("aliquota")
    private BigDecimal aliquota;

    @XStreamAlias("valor_por_unid_trib")
    private BigDecimal valorPorUnidadeTributavel;

    @XStreamAlias("p_red_val_imp")
    private BigDecimal percentualReducaoValorImposto;

    @XStreamAlias("generico")
    private String generico;

    /**
     * Both validity bounds go through XStreamLocalDateConverter. Nothing here checks that
     * vigenciaDe falls on or before vigenciaAte, or that either is present.
     */
    @XStreamAlias("vigencia_de")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate vigenciaDe;

    @XStreamAlias("vigencia_ate")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate vigenciaAte;

    @XStreamAlias("dispositivo_legal")
    private String dispositivoLegal;

    @XStreamAlias("observacoes")
    private String observacoes;

    @XStreamAlias("estatistica")
    private String estatistica;

    /**
     * As an Integer, severidade is null when its element is absent rather than 0, and non-numeric
     * element text makes XStream's default conversion fail.
     */
    @XStreamAlias("severidade")
    private Integer severidade;

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getEnquadramento() {
        return enquadramento;
    }

    public void setEnquadramento(String enquadramento) {
        this.enquadramento = enquadramento;
    }

    public String getComposicaoBaseCalculo() {
        return composicaoBaseCalculo;
    }

    public void setComposicaoBaseCalculo(String composicaoBaseCalculo) {
        this.composicaoBaseCalculo = composicaoBaseCalculo;
    }

    public BigDecimal getPercentualReducaoBase() {
        return percentualReducaoBase;
    }

    public void setPercentualReducaoBase(BigDecimal percentualReducaoBase) {
        this.percentualReducaoBase = percentualReducaoBase;
    }

    public BigDecimal getPercentualReducaoAliquota() {
        return percentualReducaoAliquota;
    }

    public void setPercentualReducaoAliquota(BigDecimal percentualReducaoAliquota) {
        this.percentualReducaoAliquota = percentualReducaoAliquota;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getValorPorUnidadeTributavel() {
        return valorPorUnidadeTributavel;
    }

    public void setValorPorUnidadeTributavel(BigDecimal valorPorUnidadeTributavel) {
        this.valorPorUnidadeTributavel = valorPorUnidadeTributavel;
    }

    public BigDecimal getPercentualReducaoValorImposto() {
        return percentualReducaoValorImposto;
    }

    public void setPercentualReducaoValorImposto(BigDecimal percentualReducaoValorImposto) {
        this.percentualReducaoValorImposto = percentualReducaoValorImposto;
    }

    public String getGenerico() {
        return generico;
    }

    public void setGenerico(String generico) {
        this.generico = generico;
    }

    public LocalDate getVigenciaDe() {
        return vigenciaDe;
    }

    public void setVigenciaDe(LocalDate vigenciaDe) {
        this.vigenciaDe = vigenciaDe;
    }

    public LocalDate getVigenciaAte() {
        return vigenciaAte;
    }

    public void setVigenciaAte(LocalDate vigenciaAte) {
        this.vigenciaAte = vigenciaAte;
    }

    public String getDispositivoLegal() {
        return dispositivoLegal;
    }

    public void setDispositivoLegal(String dispositivoLegal) {
        this.dispositivoLegal = dispositivoLegal;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public String getEstatistica() {
        return estatistica;
    }

    public void setEstatistica(String estatistica) {
        this.estatistica = estatistica;
    }

    public Integer getSeveridade() {
        return severidade;
    }

    public void setSeveridade(Integer severidade) {
        this.severidade = severidade;
    }

}
