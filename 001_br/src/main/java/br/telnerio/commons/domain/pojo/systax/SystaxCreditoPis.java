/*
 * Holds one credit entry that XStream reads from XML, with each field filled from the element
 * named in its alias and both dates converted by XStreamLocalDateConverter. Of the fields here,
 * only the percentage has XStreamBigDecimalComPontoConverter; SystaxCreditoIPI and
 * SystaxCreditoIcms parse that element by default. The accessors neither check nor convert, so
 * absent elements stay null.
 */
package br.telnerio.commons.domain.pojo.systax;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class SystaxCreditoPis {

    @XStreamAlias("indicador_credito")
    private String indicadorCredito;

    @XStreamAlias("cst")
    private String cst;

    /**
     * The field aliquota is bound to the element percentual_credito through the alias, so renaming
     * the field is harmless. Removing the converter annotation would switch this value to
     * XStream's default BigDecimal parsing, and element text could then read differently or fail.
     */
    @XStreamAlias("percentual_credito")
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal aliquota;

    @XStreamAlias("generico")
    private String generico;

    /**
     * Both validity dates rely on the same converter, so any date format the XML uses must suit
     * XStreamLocalDateConverter for both elements.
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
