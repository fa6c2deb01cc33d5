/*
 * Maps a block of withheld tax amounts from XML into BigDecimal fields, each parsed by XStream's
 * default number handling. It also carries static string helpers: decodeString reverses a
 * character-wise XOR, and the other three only cast their argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class RetTrib {


    @XStreamAlias(value = "")


    private BigDecimal retencaoPis;

    @XStreamAlias(value = "vRetCOFINS")


    private BigDecimal retencaoCofins;
    @XStreamAlias(value = "")


    private BigDecimal retencaoCsll;


    @XStreamAlias(value = "")


    private BigDecimal baseIr;

    @XStreamAlias(value = "")


    private BigDecimal valorIr;
    @XStreamAlias(value = "")
    private BigDecimal basePrevidenciaSocial;
    @XStreamAlias(value = "")

    private BigDecimal valorPrevidenciaSocial;


    public BigDecimal getRetencaoPis() {
        return retencaoPis;
    }

    public void setRetencaoPis(BigDecimal retencaoPis) {
        this.retencaoPis = retencaoPis;
    }

    public BigDecimal getRetencaoCofins() {
        return retencaoCofins;
    }

    public void setRetencaoCofins(BigDecimal retencaoCofins) {
        this.retencaoCofins = retencaoCofins;
    }

    public BigDecimal getRetencaoCsll() {
        return retencaoCsll;
    }

    public void setRetencaoCsll(BigDecimal retencaoCsll) {
        this.retencaoCsll = retencaoCsll;
    }

    public BigDecimal getBaseIr() {
        return baseIr;
    }

    public void setBaseIr(BigDecimal baseIr) {
        this.baseIr = baseIr;
    }

    public BigDecimal getValorIr() {
        return valorIr;
    }

    public void setValorIr(BigDecimal valorIr) {
        this.valorIr = valorIr;
    }

    public BigDecimal getBasePrevidenciaSocial() {
        return basePrevidenciaSocial;
    }

    public void setBasePrevidenciaSocial(BigDecimal basePrevidenciaSocial) {
        this.basePrevidenciaSocial = basePrevidenciaSocial;
    }

    public BigDecimal getValorPrevidenciaSocial() {
        return valorPrevidenciaSocial;
    }

    public void setValorPrevidenciaSocial(BigDecimal valorPrevidenciaSocial) {
        this.valorPrevidenciaSocial = valorPrevidenciaSocial;
    }

    // XORs the characters with two alternating keys, from the last one to the first
    public static String decodeString(Object o) {
        // Any non-String argument throws ClassCastException here, and a null argument fails at
        // decript.length().
        String decript = (String) o;
        String result;
        char[] charArray = new char[decript.length()];
        int numChave = 5;
        // With numChave 5 this is ((5 ^ 2) << 3) ^ 4 = (7 << 3) ^ 4 = 56 ^ 4 = 60, because shift
        // binds tighter than XOR.
        int chave1 = (numChave ^ 2) << 3 ^ 4;
        int tamanhoGeral = charArray.length;
        int tamanhoAtual = tamanhoGeral - 1;
        // (5 << 4) ^ 15 = 80 ^ 15 = 95, applied to the last character and then to every second
        // character going backwards.
        int chaveImparPar = numChave << 4 ^ 15;
        // Walks from the end, so the key pattern depends on length parity; for a three-character
        // input, index 2 is XORed with 95, index 1 with 60 and index 0 with 95.
        while (tamanhoAtual >= 0) {
            char currentChar = decript.charAt(tamanhoAtual--);
            charArray[tamanhoAtual + 1] = (char) (currentChar ^ chaveImparPar);
            // Stops an odd-length input after its final single character instead of reading index
            // -1.
            if (tamanhoAtual < 0) break;
            currentChar = decript.charAt(tamanhoAtual--);
            charArray[tamanhoAtual + 1] = (char) (currentChar ^ chave1);
        }
        result = new String(charArray);
        return result;
    }

    /**
     * A plain cast with no conversion: null passes through and a non-String argument throws
     * ClassCastException. obterNome and getString behave the same way.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }

    public static String getString(Object texto) {
        return (String) texto;
    }
}
