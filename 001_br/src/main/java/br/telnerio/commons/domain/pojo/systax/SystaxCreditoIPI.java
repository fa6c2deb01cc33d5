/*
 * Holds one credit entry that XStream reads from XML. Each field takes the text of the element
 * named in its alias. BigDecimal fields go through XStream's default conversion, and both validity
 * dates go through XStreamLocalDateConverter. The getters and setters only read and write fields,
 * with no checks or conversion, so an element missing from the XML leaves its field null. XStream
 * binds by field, so these aliases take effect only once XStream has processed this class's
 * annotations.
 */
package br.telnerio.commons.domain.pojo.systax;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class SystaxCreditoIPI {

    /**
     * This indicator is kept as text here, while SystaxCreditoIcms reads the same element name
     * into an Integer.
     */
    @XStreamAlias("indicador_credito")
    private String indicadorCredito;

    @XStreamAlias("cst")
    private String cst;

    /**
     * The XML element is percentual_credito but the field is aliquota. Renaming the field keeps
     * the mapping; changing the alias breaks reading. SystaxCreditoPis puts a custom converter on
     * the same element, but none is set here, so the text goes through XStream's default
     * BigDecimal handling.
     */
    @XStreamAlias("percentual_credito")
    private BigDecimal aliquota;

    @XStreamAlias("valor_por_unid_trib")
    private BigDecimal valorPorUnidadeTributavel;

    @XStreamAlias("p_red_val_imp")
    private BigDecimal percentualReducaoValorImposto;

    @XStreamAlias("generico")
    private String generico;

    /**
     * vigencia_de and vigencia_ate share one converter, so a format change in
     * XStreamLocalDateConverter affects both dates at once.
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

    public String getIndicadorCredito() {
        return indicadorCredito;
    }

    public void setIndicadorCredito(String indicadorCredito) {
        this.indicadorCredito = indicadorCredito;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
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

}
