/*
 * Maps an nf XML element to four String fields. It also carries static helpers that return their
 * argument as a String, one of them by XORing characters with two alternating constants from the
 * end of the string.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * NfIPM uses the same element name, nf, so which class an <nf> element becomes depends on the
 * annotations the XStream instance reading it has processed.
 */
@XStreamAlias("nf")
public class NfCancelamentoIPM {

    private String numero;
    private String serie_nfse;
    private String situacao;
    /**
     * All fields are Strings, so numero and serie_nfse are kept exactly as written, leading zeros
     * included.
     */
    private String observacao;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSerie_nfse() {
        return serie_nfse;
    }

    public void setSerie_nfse(String serie_nfse) {
        this.serie_nfse = serie_nfse;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    // XOR-decodes a string from its end, alternating between two keys
    public static java.lang.String decodeString(java.lang.Object v) {
        // A null argument throws NullPointerException at length, and a non-String throws
        // ClassCastException here.
        java.lang.String s = (java.lang.String) v;

        int l = s.length();
        char[] d = new char[l];
        int k = 40;
        int i = l - 1;
        int e = 17;
        while (i >= 0) {
            d[i] = (char) (s.charAt(i) ^ e);
            i--;
            // For an odd length the loop ends here after index 0 has taken e; for an even length
            // index 0 takes k.
            if (i < 0) break;
            d[i] = (char) (s.charAt(i) ^ k);
            i--;
        }
        return new java.lang.String(d);
    }

    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
