/*
 * XStream-mapped holder of a single NF-e key, written as "chNFe". It also has a static desofuscar
 * helper that XOR-decodes a string, using the identity of its caller as the key.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class PrestacaoParcialMDFE {

    @XStreamAlias("chNFe")
    private String chaveNFe;

    public PrestacaoParcialMDFE() {
        super();
    }

    public PrestacaoParcialMDFE(final String chaveNFe) {
        super();
        this.chaveNFe = chaveNFe;
    }

    public String getChaveNFe() {
        return this.chaveNFe;
    }

    public void setChaveNFe(final String chaveNFe) {
        this.chaveNFe = chaveNFe;
    }

    // A chave é formada pela classe e pelo método de quem chama
    public static String desofuscar(final Object texto) {

        // The argument must be a String: another type throws ClassCastException, and null fails at
        // the length call.
        String entrada = (String) texto;
        // Frame 1 of a fresh throwable's stack trace is whoever called desofuscar, so moving the
        // call into another method or class changes the key.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = chamador.getClassName() + chamador.getMethodName();

        int i = chave.length() - 1;
        int chaveTamanho = chave.length() - 1;
        int z = entrada.length();
        char[] a = new char[z];
        int j = z - 1;
        int k = 63;
        int m = 34;

        // Walks the input from its end, XORing each char with key char i and with m and k in turn;
        // i steps back once per pair and wraps to the key's end. For five chars, positions 4 and 3
        // use the last key char, 2 and 1 the one before it, and 0 the one before that.
        while (j >= 0) {
            a[j] = (char) (m ^ (entrada.charAt(j) ^ chave.charAt(i)));
            j--;
            if (j < 0) {
                break;
            }
            a[j] = (char) (k ^ (entrada.charAt(j) ^ chave.charAt(i)));
            j--;
            i--;

            if (i < 0) i = chaveTamanho;
        }

        return new String(a);
    }
}
