/*
 * Holds an RPS number and verification code mapped to tsNumRPS and tsCodVer, plus a static
 * decifrar helper that XORs each character against a key taken from the calling frame. Because the
 * key depends on the caller, the same input yields different output when called from another
 * method or class.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("")
public class TcInfConsultaRPS {

    @XStreamAlias("tsNumRPS")
    private String numeroRps;

    @XStreamAlias("tsCodVer")
    private String codigoVerificacao;

    public String getNumeroRps() {
        return numeroRps;
    }

    public void setNumeroRps(String numeroRps) {
        this.numeroRps = numeroRps;
    }

    public String getCodigoVerificacao() {
        return codigoVerificacao;
    }

    public void setCodigoVerificacao(String codigoVerificacao) {
        this.codigoVerificacao = codigoVerificacao;
    }

    // Decodes a string using a key built from the caller's method and class names.
    public static String decifrar(Object cifrado)
    {
        // Index 1 of a new throwable's stack trace is the method that invoked decifrar, so moving
        // the call into a wrapper method changes the key.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        // A non-String argument fails with ClassCastException, and null fails with
        // NullPointerException at length(). Empty text skips the loop and returns an empty string.
        String texto = (String) cifrado;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int mascaraSegunda = 89;
        int mascaraPrimeira = 119;
        int indiceChave = ultimoIndiceChave;
        // Walks the text from the end in pairs. For length 5, indices 4 and 3 use the last key
        // character, indices 2 and 1 use the one before it, and index 0 uses the next one back.
        // The key index wraps to its end when it runs out.
        for (int indice = tamanho - 1; indice >= 0; )
        {
            resultado[indice] = (char) (mascaraPrimeira ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (mascaraSegunda ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(resultado);
    }
}
