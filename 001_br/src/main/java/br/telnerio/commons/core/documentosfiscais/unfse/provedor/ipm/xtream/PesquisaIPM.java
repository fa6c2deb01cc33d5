/*
 * Holds the search criteria for an IPM NFSe query, the pesquisa element nested in NfseConsultaIPM:
 * authenticity code, number, series and cadastro, each written under its own field name. A static
 * decode helper outside the XML mapping reverses an XOR keyed by the calling class and method
 * names.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Modelo de organização de pesquisa de NFSe usando o provedor IPM.
 *
 ***/
@XStreamAlias("pesquisa")
public class PesquisaIPM {
    
    private String codigo_autenticidade;
    private String numero;
    private String serie;
    private String cadastro;
    
    
    
    public String getCodigo_autenticidade() {
        return codigo_autenticidade;
    }

    public void setCodigo_autenticidade(String codigo_autenticidade) {
        this.codigo_autenticidade = codigo_autenticidade;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getCadastro() {
        return cadastro;
    }

    public void setCadastro(String cadastro) {
        this.cadastro = cadastro;
    }

    // Decodifica um texto ofuscado por XOR, usando como chave o nome da classe e do método que chamam
    public static String decode(Object encoded) {

        // Frame 1 is the caller of decode. Unlike NfseIPM.decode, the class name is inserted first
        // here, so the key is the class name followed by the method name, and the two helpers give
        // different results for the same input and caller.
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        String base = new StringBuffer(ste.getMethodName()).insert(0, ste.getClassName())
                .toString();
        int l = base.length() - 1;
        String text = (String) encoded;
        char[] arr = new char[text.length()];
        int k = l;
        int i = text.length() - 1;
        // Each pair of chars from the end shares one key char; the later char is also XORed with m
        // and the earlier with n, and the key index wraps to the end when it passes 0.
        int n = 49;
        int m = 46;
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
