/*
 * Maps the Valores block of a service declaration: the service amount, deductions, federal
 * withholdings, ISS, rate and discounts, plus the nested trib and IBSCBS groups. Every amount is a
 * BigDecimal turned into text by an XStream converter named on its field, so the number format
 * lives in those converter classes, not here. No amount is computed or cross-checked in this
 * class. For example, ValorIss is not derived from ValorServicos and Aliquota, so the caller must
 * supply every value already worked out. Null amounts are left out of the XML by XStream's default
 * handling.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.IBSCBSGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ValoresTributosGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter4Casas;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias(value = "Valores")
public class TcValoresDeclaracaoServicoGiss {
    
    /**
     * This converter is used for every money amount in the class except Aliquota. Changing how
     * amounts are written means changing XStreamBigDecimalComPontoConverter, which also affects
     * other classes that use it.
     */
    @XStreamConverter (value = XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias(value = "tipos:ValorServicos")
    private BigDecimal ValorServicos;
    
    /**
     * ValorDeducoes is stored as given and is never subtracted from ValorServicos here.
     */
    @XStreamConverter (value = XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias(value = "tipos:ValorDeducoes")
    private BigDecimal ValorDeducoes;
    
    /**
     * The PIS, COFINS, INSS, IR and CSLL amounts each map to their own element. Leaving one null
     * removes its element instead of writing zero.
     */
    @XStreamConverter (value = XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias(value = "tipos:ValorPis")
    private BigDecimal ValorPis;
    
    @XStreamConverter (value = XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias(value = "tipos:ValorCofins")
    private BigDecimal  ValorCofins;
    
    @XStreamConverter (value = XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias(value = "tipos:ValorInss")
    private BigDecimal ValorInss;
    
    @XStreamConverter (value = XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias(value = "tipos:ValorIr")
    private BigDecimal ValorIr;
    
    @XStreamConverter (value = XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias(value = "tipos:ValorCsll")
    private BigDecimal ValorCsll;
    
    /**
     * OutrasRetencoes is an independent amount, not a sum of the withholding fields above it.
     */
    @XStreamConverter (value = XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias(value = "tipos:OutrasRetencoes")
    private BigDecimal OutrasRetencoes;

    
    /**
     * ValorIss is never derived from the service amount and rate in this class, so it must already
     * be computed.
     */
    @XStreamConverter (value = XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias(value = "tipos:ValorIss")
    private BigDecimal ValorIss;
    
    /**
     * Aliquota uses its own converter class, XStreamBigDecimalComPontoConverter4Casas, unlike the
     * other amounts, so the rate's text form can be changed without touching the money fields.
     */
    @XStreamConverter (value = XStreamBigDecimalComPontoConverter4Casas.class)
    @XStreamAlias(value = "tipos:Aliquota")
    private BigDecimal Aliquota;
    
    /**
     * The unconditional and conditional discounts are separate elements, and neither is applied to
     * any other value here.
     */
    @XStreamConverter (value = XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias(value = "tipos:DescontoIncondicionado")
    private BigDecimal DescontoIncondicionado;
    
    @XStreamConverter (value = XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias(value = "tipos:DescontoCondicionado")
    private BigDecimal DescontoCondicionado;
    
    /**
     * This nested group is serialized with its own annotations in ValoresTributosGiss. The element
     * name is lower case, trib, unlike the other elements.
     */
    @XStreamAlias(value = "tipos:trib")
    private ValoresTributosGiss trib;
    
    /**
     * This nested group also follows the annotations of its own class (IBSCBSGiss). A null value
     * leaves the element out.
     */
    @XStreamAlias(value = "tipos:IBSCBS")
    private IBSCBSGiss IBSCBS;

    /**
     * @return the valorServicos
     */
    public BigDecimal getValorServicos() {
        return ValorServicos;
    }

    
    /**
     * @param valorServicos the valorServicos to set
     */
    public void setValorServicos(BigDecimal valorServicos) {
        // The BigDecimal is stored as passed. Scale and rounding are not changed here; any
        // formatting happens only when the converter writes the value.
        ValorServicos = valorServicos;
    }

    
    /**
     * @return the valorDeducoes
     */
    public BigDecimal getValorDeducoes() {
        return ValorDeducoes;
    }

    
    /**
     * @param valorDeducoes the valorDeducoes to set
     */
    public void setValorDeducoes(BigDecimal valorDeducoes) {
        ValorDeducoes = valorDeducoes;
    }

    
    /**
     * @return the valorPis
     */
    public BigDecimal getValorPis() {
        return ValorPis;
    }

    
    /**
     * @param valorPis the valorPis to set
     */
    public void setValorPis(BigDecimal valorPis) {
        ValorPis = valorPis;
    }

    
    /**
     * @return the valorCofins
     */
    public BigDecimal getValorCofins() {
        return ValorCofins;
    }

    
    /**
     * @param valorCofins the valorCofins to set
     */
    public void setValorCofins(BigDecimal valorCofins) {
        ValorCofins = valorCofins;
    }

    
    /**
     * @return the valorInss
     */
    public BigDecimal getValorInss() {
        return ValorInss;
    }

    
    /**
     * @param valorInss the valorInss to set
     */
    public void setValorInss(BigDecimal valorInss) {
        ValorInss = valorInss;
    }

    
    /**
     * @return the valorIr
     */
    public BigDecimal getValorIr() {
        return ValorIr;
    }

    
    /**
     * @param valorIr the valorIr to set
     */
    public void setValorIr(BigDecimal valorIr) {
        ValorIr = valorIr;
    }

    
    /**
     * @return the valorCsll
     */
    public BigDecimal getValorCsll() {
        return ValorCsll;
    }

    
    /**
     * @param valorCsll the valorCsll to set
     */
    public void setValorCsll(BigDecimal valorCsll) {
        ValorCsll = valorCsll;
    }

    
    /**
     * @return the outrasRetencoes
     */
    public BigDecimal getOutrasRetencoes() {
        return OutrasRetencoes;
    }

    
    /**
     * @param outrasRetencoes the outrasRetencoes to set
     */
    public void setOutrasRetencoes(BigDecimal outrasRetencoes) {
        OutrasRetencoes = outrasRetencoes;
    }

    
    /**
     * @return the valorIss
     */
    public BigDecimal getValorIss() {
        return ValorIss;
    }

    
    /**
     * @param valorIss the valorIss to set
     */
    public void setValorIss(BigDecimal valorIss) {
        ValorIss = valorIss;
    }

    
    /**
     * @return the aliquota
     */
    public BigDecimal getAliquota() {
        return Aliquota;
    }

    
    /**
     * @param aliquota the aliquota to set
     */
    public void setAliquota(BigDecimal aliquota) {
        // A rate set here is written through the separate rate converter. For example, new
        // BigDecimal("5") is stored unchanged until serialization.
        Aliquota = aliquota;
    }

    
    /**
     * @return the descontoIncondicionado
     */
    public BigDecimal getDescontoIncondicionado() {
        return DescontoIncondicionado;
    }

    
    /**
     * @param descontoIncondicionado the descontoIncondicionado to set
     */
    public void setDescontoIncondicionado(BigDecimal descontoIncondicionado) {
        DescontoIncondicionado = descontoIncondicionado;
    }

    
    /**
     * @return the descontoCondicionado
     */
    public BigDecimal getDescontoCondicionado() {
        return DescontoCondicionado;
    }

    
    /**
     * @param descontoCondicionado the descontoCondicionado to set
     */
    public void setDescontoCondicionado(BigDecimal descontoCondicionado) {
        DescontoCondicionado = descontoCondicionado;
    }

    
    /**
     * @return the trib
     */
    public ValoresTributosGiss getTrib() {
        return trib;
    }

    
    /**
     * @param trib the trib to set
     */
    public void setTrib(ValoresTributosGiss trib) {
        // The object is stored by reference, so later changes the caller makes to it appear in the
        // output.
        this.trib = trib;
    }

    
    /**
     * @return the iBSCBS
     */
    public IBSCBSGiss getIBSCBS() {
        return IBSCBS;
    }

    
    /**
     * @param iBSCBS the iBSCBS to set
     */
    public void setIBSCBS(IBSCBSGiss iBSCBS) {
        // The object is stored by reference, like trib. Pass null when the group should not
        // appear.
        IBSCBS = iBSCBS;
    }

}
