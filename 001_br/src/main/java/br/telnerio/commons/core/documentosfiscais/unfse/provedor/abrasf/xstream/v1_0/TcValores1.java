/*
 * Holds the monetary figures of a service for XStream's Valores element: service value,
 * deductions, PIS, COFINS, INSS, IR and CSLL amounts, ISS figures, calculation base, rate, net
 * value and discounts. Nothing here computes one value from another, so base, ISS and net amounts
 * are only as consistent as the caller makes them. Every decimal except Aliquota goes through
 * XStreamBigDecimalComPontoConverter, while IssRetido is plain text. Elements come out in field
 * order, which is not the order of the accessors below. A static XOR routine for strings sits at
 * the end.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter4Casas;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("Valores")
public class TcValores1 {

    /**
     * A null BigDecimal writes no element at all, because XStream skips null fields before any
     * converter runs; store a zero value instead when the element must appear.
     */
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorServicos;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorDeducoes;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorPis;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCofins;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorInss;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorIr;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCsll;

    /**
     * Kept as a String rather than a number or boolean, so whatever code a caller stores is
     * written unchanged, with no converter involved.
     */
    private String IssRetido;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorIss;

    /**
     * Declared right after ValorIss, so its element follows ValorIss in the output even though its
     * accessors sit near the end of the class.
     */
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorIssRetido;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal OutrasRetencoes;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal BaseCalculo;

    /**
     * The only field using XStreamBigDecimalComPontoConverter4Casas; switching it to the common
     * converter would change how the rate is rendered.
     */
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter4Casas.class)
    private BigDecimal Aliquota;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorLiquidoNfse;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal DescontoCondicionado;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal DescontoIncondicionado;

    /**
     * Accessors only read and assign; BigDecimal is immutable, so returned values can be shared
     * without copying.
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

    public String getIssRetido() {
        return IssRetido;
    }

    public void setIssRetido(String issRetido) {
        IssRetido = issRetido;
    }

    public BigDecimal getValorIss() {
        return ValorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        ValorIss = valorIss;
    }

    public BigDecimal getOutrasRetencoes() {
        return OutrasRetencoes;
    }

    public void setOutrasRetencoes(BigDecimal outrasRetencoes) {
        OutrasRetencoes = outrasRetencoes;
    }

    public BigDecimal getBaseCalculo() {
        return BaseCalculo;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        BaseCalculo = baseCalculo;
    }

    public BigDecimal getAliquota() {
        return Aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        Aliquota = aliquota;
    }

    public BigDecimal getValorLiquidoNfse() {
        return ValorLiquidoNfse;
    }

    public void setValorLiquidoNfse(BigDecimal valorLiquidoNfse) {
        ValorLiquidoNfse = valorLiquidoNfse;
    }

    public BigDecimal getValorIssRetido() {
        return ValorIssRetido;
    }

    public void setValorIssRetido(BigDecimal valorIssRetido) {
        ValorIssRetido = valorIssRetido;
    }

    public BigDecimal getDescontoCondicionado() {
        return DescontoCondicionado;
    }

    public void setDescontoCondicionado(BigDecimal descontoCondicionado) {
        DescontoCondicionado = descontoCondicionado;
    }

    public BigDecimal getDescontoIncondicionado() {
        return DescontoIncondicionado;
    }

    public void setDescontoIncondicionado(BigDecimal descontoIncondicionado) {
        DescontoIncondicionado = descontoIncondicionado;
    }

	// Decodes an obfuscated string by XOR with two alternating keys, from the last character backwards
	public static String decode(Object value) {
		// Casting makes any non-String argument throw ClassCastException, and null throws
		// NullPointerException at length().
		String encoded = (String) value;
		int length = encoded.length();
		char[] chars = new char[length];
		// The keys differ, so each character is treated by its distance from the end: with three
		// characters, positions 2 and 0 are XORed with firstKey and position 1 with secondKey.
		// Running decode on its own result restores the input, since each position meets the same
		// key both times.
		int secondKey = 87;
		int firstKey = 107;
		int index = length - 1;
		while (index >= 0) {
			chars[index] = (char) (encoded.charAt(index) ^ firstKey);
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (encoded.charAt(index) ^ secondKey);
			index--;
		}
		return new String(chars);
	}

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
