/*
 * Mutable bean whose fields are a nested EnderecoNacional, a nested object of this same class and
 * five strings, all with plain getters and setters. Three static helpers sit beside the bean and
 * share no state with it: one decodes a string by alternating XOR masks, and two just cast their
 * argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class EnderecoSimples {

    private EnderecoNacional endNac;

    /**
     * Unlike the cep in EnderecoNacional, this one only gets the CEP element name and no
     * converter, so the string is written and read exactly as stored.
     */
    @XStreamAlias("CEP")
    private String cep;

    /**
     * Typed as this same class, so instances can nest to any depth; the getter returns the nested
     * object itself, not a copy.
     */
    private EnderecoSimples endExt;
    private String xLgr;
    private String nro;
    private String xCpl;
    private String xBairro;

    public EnderecoNacional getEndNac() {
        return endNac;
    }

    public void setEndNac(EnderecoNacional endNac) {
        this.endNac = endNac;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public EnderecoSimples getEndExt() {
        return endExt;
    }

    public void setEndExt(EnderecoSimples endExt) {
        this.endExt = endExt;
    }

    public String getxLgr() {
        return xLgr;
    }

    public void setxLgr(String xLgr) {
        this.xLgr = xLgr;
    }

    public String getNro() {
        return nro;
    }

    public void setNro(String nro) {
        this.nro = nro;
    }

    public String getxCpl() {
        return xCpl;
    }

    public void setxCpl(String xCpl) {
        this.xCpl = xCpl;
    }

    public String getxBairro() {
        return xBairro;
    }

    public void setxBairro(String xBairro) {
        this.xBairro = xBairro;
    }

    // Decodes a string by XOR with two alternating fixed keys
    public static String decrypt(Object encrypted) {
        // No key is taken from the call stack here, so the output depends only on the input. A
        // non-String argument throws ClassCastException.
        String text = (String) encrypted;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            // From the last character backwards, positions alternate between XOR with 91 and XOR
            // with 100: for a three-character input, indices 2 and 0 use 91 and index 1 uses 100.
            // XOR undoes itself, so applying this method twice returns the original text.
            chars[index] = (char) (text.charAt(index) ^ 91);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ 100);
            index--;
        }
        return new String(chars);
    }

    /**
     * Returns its argument cast to String with no change; a non-String argument throws
     * ClassCastException, and null comes back as null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Behaves exactly like the method above: a plain cast to String.
     */
    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
