/*
 * Holds the monetary totals of an RPS, which XStream writes as a Valores element with one child
 * per non-null amount, each converted through XStreamBigDecimalComPontoConverter. No method
 * computes or checks these totals, so callers must fill the net value, retentions and discounts
 * consistently. The class also has four static String helpers that never touch these fields: one
 * XORs a string's characters from the end backwards, and three return their argument cast to
 * String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("Valores")
public class TcValores {

    /**
     * Field declaration order fixes the order of children inside Valores, so moving a field
     * changes the XML layout.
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
    private BigDecimal ValorIss;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorOutrasRetencoes;

    /**
     * Stored exactly as given; no code here derives it from the other amounts, so a caller who
     * changes any other amount must update it as well.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorLiquidoNfse;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorIssRetido;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal OutrosDescontos;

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

    public BigDecimal getValorIss() {
        return ValorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        ValorIss = valorIss;
    }

    public BigDecimal getValorOutrasRetencoes() {
        return ValorOutrasRetencoes;
    }

    public void setValorOutrasRetencoes(BigDecimal valorOutrasRetencoes) {
        ValorOutrasRetencoes = valorOutrasRetencoes;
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

    public BigDecimal getOutrosDescontos() {
        return OutrosDescontos;
    }

    public void setOutrosDescontos(BigDecimal outrosDescontos) {
        OutrosDescontos = outrosDescontos;
    }

    // XORs characters from the end backwards, alternating the keys 113 and 74
    public static String reverseXor(Object input) {
        // The cast throws ClassCastException for a non-String argument, and a null argument makes
        // toCharArray throw NullPointerException.
        final String text = (String) input;
        char[] chars = text.toCharArray();
        // Each pass covers two positions: the current index takes the first key, and the
        // pre-decrement in the check steps down to the next position, which takes the second. With
        // three characters, index 2 gets 113, index 1 gets 74 and index 0 gets 113, so the last
        // character takes 113 whatever the length.
        for (var index = chars.length - 1; index >= 0; index--) {
            chars[index] ^= 113;
            // With an odd length, the last pass XORs index 0 and then the decrement reaches -1, so
            // the loop breaks before a second XOR; an empty string skips the loop and comes back
            // empty.
            if (--index < 0) {
                break;
            }
            // XOR undoes itself, and each position always gets the same key, so applying
            // reverseXor twice returns the original text.
            chars[index] ^= 74;
        }
        return new String(chars);
    }

    /**
     * Returns the same object, only cast to String; a non-String argument throws
     * ClassCastException, and null is returned as null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour as the method above.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour again: the argument is returned unchanged as a String.
     */
    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
