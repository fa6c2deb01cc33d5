/*
 * Maps the Valores element of a service declaration: amounts, withholdings, rates and discounts as
 * BigDecimal, plus PIS/COFINS tax codes as strings and a nested InfoPisCofins. Every BigDecimal
 * field goes through XStreamBigDecimalComPontoConverter, while the string and nested fields use
 * XStream's defaults. The class only stores values; it neither computes nor cross-checks totals
 * and taxes.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("Valores")
public class TcValoresDeclaracaoServico2 {

    /**
     * Every amount uses this custom converter. To change how amounts appear in the XML, change
     * that converter; a new BigDecimal field needs the same annotation to be formatted the same
     * way.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorServicos;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorDeducoes;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorPis;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCofins;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorInss;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorIr;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCsll;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal OutrasRetencoes;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorIss;
    /**
     * The rate is stored as given, and nothing here derives ValorIss from it. For example, setting
     * ValorServicos to 1000 and Aliquota to 5 leaves ValorIss at whatever the caller set.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal Aliquota;
    /**
     * This is a plain string with no converter, so its text is written unchanged.
     */
    private String SituacaoTributariaPISCOFINS;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal AliquotaPis;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal AliquotaCofins;

    /**
     * This class subtracts neither discount from ValorServicos; both are carried as separate
     * elements.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal DescontoIncondicionado;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal DescontoCondicionado;
    
  
	/**
	 * CST and TpRetPisCofins exist both as direct children here and inside InfoPisCofins. The two
	 * copies are set independently, and any copy left null is left out of the output, so a caller
	 * can fill either layout.
	 */
	private String CST;
	private String TpRetPisCofins;
	private TcInfoPisCofins2 InfoPisCofins;
    
    /**
     * BigDecimal is immutable, so returning the stored reference lets callers read the amount but
     * not change it.
     */
    public BigDecimal getValorServicos() {
        return ValorServicos;
    }

    public void setValorServicos(BigDecimal valorServicos) {
        ValorServicos = valorServicos;
    }

    public BigDecimal getValorDeducoes() {
        return ValorDeducoes;
    }

    public void setValorDeducoes(BigDecimal valorDeducoes) {
        ValorDeducoes = valorDeducoes;
    }

    public BigDecimal getValorPis() {
        return ValorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        ValorPis = valorPis;
    }

    public BigDecimal getValorCofins() {
        return ValorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        ValorCofins = valorCofins;
    }

    public BigDecimal getValorInss() {
        return ValorInss;
    }

    public void setValorInss(BigDecimal valorInss) {
        ValorInss = valorInss;
    }

    public BigDecimal getValorIr() {
        return ValorIr;
    }

    public void setValorIr(BigDecimal valorIr) {
        ValorIr = valorIr;
    }

    public BigDecimal getValorCsll() {
        return ValorCsll;
    }

    public void setValorCsll(BigDecimal valorCsll) {
        ValorCsll = valorCsll;
    }

    public BigDecimal getOutrasRetencoes() {
        return OutrasRetencoes;
    }

    public void setOutrasRetencoes(BigDecimal outrasRetencoes) {
        OutrasRetencoes = outrasRetencoes;
    }

    public BigDecimal getValorIss() {
        return ValorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        ValorIss = valorIss;
    }

    public BigDecimal getAliquota() {
        return Aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        Aliquota = aliquota;
    }

    public BigDecimal getDescontoIncondicionado() {
        return DescontoIncondicionado;
    }

    public void setDescontoIncondicionado(BigDecimal descontoIncondicionado) {
        DescontoIncondicionado = descontoIncondicionado;
    }

    public BigDecimal getDescontoCondicionado() {
        return DescontoCondicionado;
    }

    public void setDescontoCondicionado(BigDecimal descontoCondicionado) {
        DescontoCondicionado = descontoCondicionado;
    }

    public String getSituacaoTributariaPISCOFINS() {
        return SituacaoTributariaPISCOFINS;
    }

    public void setSituacaoTributariaPISCOFINS(String situacaoTributariaPISCOFINS) {
        SituacaoTributariaPISCOFINS = situacaoTributariaPISCOFINS;
    }

    public String getCST() {
        return CST;
    }

    /**
     * The parameter is named cST, and the field CST is assigned because the two names differ in
     * case.
     */
    public void setCST(String cST) {
        CST = cST;
    }

    public String getTpRetPisCofins() {
        return TpRetPisCofins;
    }

    public void setTpRetPisCofins(String tpRetPisCofins) {
        TpRetPisCofins = tpRetPisCofins;
    }

    public BigDecimal getAliquotaPis() {
        return AliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        AliquotaPis = aliquotaPis;
    }

    public BigDecimal getAliquotaCofins() {
        return AliquotaCofins;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        AliquotaCofins = aliquotaCofins;
    }

    public TcInfoPisCofins2 getInfoPisCofins() {
        return InfoPisCofins;
    }

    /**
     * Stores the reference as given; the nested object's CST and tpRetPisCofins are not kept in
     * step with this class's own fields.
     */
    public void setInfoPisCofins(TcInfoPisCofins2 infoPisCofins) {
        InfoPisCofins = infoPisCofins;
    }
}
