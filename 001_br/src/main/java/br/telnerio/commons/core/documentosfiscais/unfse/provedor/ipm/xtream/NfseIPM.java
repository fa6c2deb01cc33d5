/*
 * Root of the NFSe issuance document sent to IPM, mapped by XStream to the nfse element, with the
 * note data, prestador, tomador, items, IBS/CBS group and payment form as child elements. Fields
 * without an alias are written under their own names, so the underscored names such as
 * forma_pagamento are the exact XML tags. Only ibsCbs is renamed, to IBSCBS. A static decode
 * helper, separate from the XML mapping, turns an encoded string back into text using a key built
 * from the caller's name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Modelo de organização para enviar informações de NFSe usando o provedor IPM.
 *
 ***/
@XStreamAlias("nfse")
public class NfseIPM {

    /**
     * Integer rather than int, so an unset value stays null and is left out of the XML instead of
     * being written as 0.
     */
    private Integer nfse_teste;
    private NfIPM nf;
    private PrestadorIPM prestador;
    private TomadorIPM tomador;
    private ItensIPM itens;
    @XStreamAlias("IBSCBS")
    private NfseIbsCbsIPM ibsCbs;
    private FormaPagamentoIPM forma_pagamento;
    
    
    
    public Integer getNfse_teste() {
        return nfse_teste;
    }

    public void setNfse_teste(Integer nfse_teste) {
        this.nfse_teste = nfse_teste;
    }

    public NfIPM getNf() {
        return nf;
    }

    public void setNf(NfIPM nf) {
        this.nf = nf;
    }

    public PrestadorIPM getPrestador() {
        return prestador;
    }

    public void setPrestador(PrestadorIPM prestador) {
        this.prestador = prestador;
    }

    public TomadorIPM getTomador() {
        return tomador;
    }

    public void setTomador(TomadorIPM tomador) {
        this.tomador = tomador;
    }

    public ItensIPM getItens() {
        return itens;
    }

    public void setItens(ItensIPM itens) {
        this.itens = itens;
    }

    public FormaPagamentoIPM getForma_pagamento() {
        return forma_pagamento;
    }

    public void setForma_pagamento(FormaPagamentoIPM forma_pagamento) {
        this.forma_pagamento = forma_pagamento;
    }

    public NfseIbsCbsIPM getIbsCbs() {
        return ibsCbs;
    }

    public void setIbsCbs(NfseIbsCbsIPM ibsCbs) {
        this.ibsCbs = ibsCbs;
    }

    // Decodifica um texto ofuscado por XOR, usando como chave o nome do método e da classe que chamam
    public static String decode(Object encoded) {

        // Frame 0 is decode itself and frame 1 is its caller, so the key is the caller's method
        // name followed by its class name; moving a call into another method or class changes what
        // it returns.
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        String base = new StringBuffer(ste.getMethodName()).append(ste.getClassName()).toString();
        int l = base.length() - 1;
        String text = (String) encoded;
        char[] arr = new char[text.length()];
        // The key index starts at the last char of the key and, like the text index, moves
        // backwards.
        int k = l;
        int i = text.length() - 1;
        int n = 45;
        int m = 52;
        // Each pair of text chars, taken from the end, shares one key char: the later char is also
        // XORed with m, the earlier with n, and then the key index steps back, wrapping to the
        // end. With a 3-char text and a 5-char key, index 2 uses key[4]^m, index 1 uses key[4]^n,
        // and index 0 uses key[3]^m. An empty text returns an empty string. Since XOR undoes
        // itself, calling decode from the same caller on its output gives back the input.
        for (;;) {
            if (i < 0)
                break;
            arr[i] = (char) (text.charAt(i--) ^ base.charAt(k) ^ m);
            if (i < 0)
                break;
            arr[i] = (char) (text.charAt(i--) ^ base.charAt(k) ^ n);
            k--;

            if (k < 0) {
                k = l;
            }
        }
        return new String(arr);
    }

}
