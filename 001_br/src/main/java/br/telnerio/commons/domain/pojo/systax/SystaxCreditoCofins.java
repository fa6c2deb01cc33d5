/*
 * Holds the COFINS credit rule from an XML response, bound through XStream aliases: credit
 * indicator, CST, credit percentage, the generico text, validity dates, legal basis and notes. The
 * credit percentage goes through XStreamBigDecimalComPontoConverter and the dates through
 * XStreamLocalDateConverter. The remaining fields are plain strings, and the object keeps parsed
 * values without checks.
 */
package br.telnerio.commons.domain.pojo.systax;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class SystaxCreditoCofins {

    @XStreamAlias("indicador_credito")
    private String indicadorCredito;

    /**
     * CST is text, so leading zeros survive and any code string is accepted.
     */
    @XStreamAlias("cst")
    private String cst;

    /**
     * percentual_credito is stored in a field named aliquota. Unlike the BigDecimal fields of
     * SystaxCofins, it is parsed by XStreamBigDecimalComPontoConverter, so that converter, not
     * XStream's default, decides which text is accepted.
     */
    @XStreamAlias("percentual_credito")
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal aliquota;

    @XStreamAlias("generico")
    private String generico;

    /**
     * XStreamLocalDateConverter parses the validity bounds, which are left null when their element
     * is absent. Their order is not checked.
     */
    @XStreamAlias("vigencia_de")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate vigenciaDe;

    @XStreamAlias("vigencia_ate")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate vigenciaAte;

    /**
     * The legal basis and the notes are free text, stored exactly as received.
     */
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
