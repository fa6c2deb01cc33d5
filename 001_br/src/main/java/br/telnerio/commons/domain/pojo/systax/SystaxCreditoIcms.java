/*
 * Holds one credit entry that XStream reads from XML, shaped like the other credit classes with
 * two differences: the indicator is an Integer, and cst_entrada replaces cst. Element text reaches
 * each field through its alias, and the two dates go through XStreamLocalDateConverter. The
 * accessors pass values through unchanged, and absent elements leave fields null.
 */
package br.telnerio.commons.domain.pojo.systax;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class SystaxCreditoIcms {

    /**
     * SystaxCreditoIPI and SystaxCreditoPis hold this indicator as a String, but here it is an
     * Integer, so XStream must parse the element text as a whole number. Text such as "1" reads as
     * 1, non-numeric text makes the conversion fail, and an absent element leaves null rather than
     * 0.
     */
    @XStreamAlias("indicador_credito")
    private Integer indicadorCredito;

    @XStreamAlias("cst_entrada")
    private String cstEntrada;

    /**
     * No converter is named here, so percentual_credito uses XStream's default BigDecimal
     * handling, unlike the custom converter SystaxCreditoPis applies to the same element.
     */
    @XStreamAlias("percentual_credito")
    private BigDecimal percentualCredito;

    @XStreamAlias("generico")
    private String generico;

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

    public Integer getIndicadorCredito() {
        return indicadorCredito;
    }

    public void setIndicadorCredito(Integer indicadorCredito) {
        this.indicadorCredito = indicadorCredito;
    }

    public String getCstEntrada() {
        return cstEntrada;
    }

    public void setCstEntrada(String cstEntrada) {
        this.cstEntrada = cstEntrada;
    }

    public BigDecimal getPercentualCredito() {
        return percentualCredito;
    }

    public void setPercentualCredito(BigDecimal percentualCredito) {
        this.percentualCredito = percentualCredito;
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
