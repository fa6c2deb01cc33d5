/*
 * Holds the ISSQN service-tax totals of the document as fields that XStream maps to XML elements
 * by alias, with custom converters for the competence date, the ISS indicator enum and the
 * incentive flag. The money and date fields have getters and setters. The indicator, code and
 * incentive fields have no accessors in this class, so XStream's field reflection is what fills
 * them and writes them out.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorExibilidadeIss;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.basic.BooleanConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class TotalIssNFE {

    @XStreamAlias("vServ")
    private BigDecimal servicos;

    /**
     * vBC, vPIS and vCOFINS repeat element names used in TotalIcmsNFE; field aliases apply per
     * class, so the two groups do not clash.
     */
    @XStreamAlias("vBC")
    private BigDecimal baseIss;

    @XStreamAlias("vISS")
    private BigDecimal iss;

    @XStreamAlias("vPIS")
    private BigDecimal pis;

    @XStreamAlias("vCOFINS")
    private BigDecimal cofins;

    /**
     * dCompet passes through XStreamLocalDateConverter, whose text format decides how the
     * LocalDate is written and parsed.
     */
    @XStreamAlias("dCompet")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dataPrestacaoServico;

    @XStreamAlias("vDeducao")
    private BigDecimal deducao;

    @XStreamAlias("vOutro")
    private BigDecimal outrasRetencoes;

    @XStreamAlias("vDescIncond")
    private BigDecimal descontoIncondicionado;

    /**
     * Conditional and unconditional discounts are separate elements; nothing here combines them or
     * subtracts them from servicos.
     */
    @XStreamAlias("vDescCond")
    private BigDecimal descontoCondicionado;

    @XStreamAlias("vISSRet")
    private BigDecimal totalRetencaoISS;

    /**
     * indISS uses XStreamEnumConverter to convert between IndicadorExibilidadeIss constants and
     * the element text.
     */
    @XStreamAlias("indISS")
    @XStreamConverter(XStreamEnumConverter.class)
    private IndicadorExibilidadeIss indicadorExibilidadeIss;

    /**
     * Codes are kept as String, so any leading zeros in the service, municipality, country and
     * process codes survive parsing.
     */
    @XStreamAlias("cServico")
    private String codigoServicoPrestado;

    @XStreamAlias("cMun")
    private String codigoMunicipio;

    @XStreamAlias("cPais")
    private String codigoPais;

    @XStreamAlias("nProcesso")
    private String codigoProcessoJudicial;

    /**
     * BooleanConverter receives "1" for true and "2" for false, and booleans = false makes
     * matching case-insensitive. So true is written as 1, false as 2, and a null Boolean leaves
     * the element out.
     */
    @XStreamAlias("indIncentivo")
    @XStreamConverter(value = BooleanConverter.class, strings = {"1", "2"}, booleans = false)
    private Boolean incentivoFiscal;

    public BigDecimal getServicos() {
        return this.servicos;
    }

    public void setServicos(final BigDecimal servicos) {
        this.servicos = servicos;
    }

    public BigDecimal getBaseIss() {
        return this.baseIss;
    }

    public void setBaseIss(final BigDecimal baseIss) {
        this.baseIss = baseIss;
    }

    public BigDecimal getIss() {
        return this.iss;
    }

    public void setIss(final BigDecimal iss) {
        this.iss = iss;
    }

    public BigDecimal getPis() {
        return this.pis;
    }

    public void setPis(final BigDecimal pis) {
        this.pis = pis;
    }

    public BigDecimal getCofins() {
        return this.cofins;
    }

    public void setCofins(final BigDecimal cofins) {
        this.cofins = cofins;
    }

    public LocalDate getDataPrestacaoServico() {
        return this.dataPrestacaoServico;
    }

    public void setDataPrestacaoServico(final LocalDate dataPrestacaoServico) {
        this.dataPrestacaoServico = dataPrestacaoServico;
    }

    public BigDecimal getDeducao() {
        return this.deducao;
    }

    public void setDeducao(final BigDecimal deducao) {
        this.deducao = deducao;
    }

    public BigDecimal getOutrasRetencoes() {
        return this.outrasRetencoes;
    }

    public void setOutrasRetencoes(final BigDecimal outrasRetencoes) {
        this.outrasRetencoes = outrasRetencoes;
    }

    public BigDecimal getDescontoIncondicionado() {
        return this.descontoIncondicionado;
    }

    public void setDescontoIncondicionado(final BigDecimal descontoIncondicionado) {
        this.descontoIncondicionado = descontoIncondicionado;
    }

    public BigDecimal getDescontoCondicionado() {
        return this.descontoCondicionado;
    }

    public void setDescontoCondicionado(final BigDecimal descontoCondicionado) {
        this.descontoCondicionado = descontoCondicionado;
    }

    public BigDecimal getTotalRetencaoISS() {
        return this.totalRetencaoISS;
    }

    public void setTotalRetencaoISS(final BigDecimal totalRetencaoISS) {
        this.totalRetencaoISS = totalRetencaoISS;
    }
}
