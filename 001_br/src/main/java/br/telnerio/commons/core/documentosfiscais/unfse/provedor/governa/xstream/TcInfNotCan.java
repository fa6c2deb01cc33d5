/*
 * Cancellation item mapped to tcItemCan, holding the note number, verification code and
 * cancellation reason. It also has its own copy of the caller-keyed decifrar helper with a
 * different pair of XOR masks.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("tcItemCan")
public class TcInfNotCan {

    @XStreamAlias("tsNumNot")
    private String numeroNota;

    @XStreamAlias("tsCodVer")
    private String codigoVerificacao;

    @XStreamAlias("tsDesMotCan")
    private String descricaoMotivoCancelamento;

    public String getNumeroNota() {
        return numeroNota;
    }

    public void setNumeroNota(String numeroNota) {
        this.numeroNota = numeroNota;
    }

    public String getCodigoVerificacao() {
        return codigoVerificacao;
    }

    public void setCodigoVerificacao(String codigoVerificacao) {
        this.codigoVerificacao = codigoVerificacao;
    }

    public String getDescricaoMotivoCancelamento() {
        return descricaoMotivoCancelamento;
    }

    public void setDescricaoMotivoCancelamento(String descricaoMotivoCancelamento) {
        this.descricaoMotivoCancelamento = descricaoMotivoCancelamento;
    }

    // Decodes a string using a key built from the caller's method and class names.
    public static String decifrar(Object cifrado)
    {
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // The key is the calling frame's method name followed by its class name. TcInfConsultaRPS
        // uses the same order, while TcLoteRps puts the class name first.
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) cifrado;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int mascaraSegunda = 80;
        int mascaraPrimeira = 107;
        int indiceChave = ultimoIndiceChave;
        // Each key character serves two text characters: the first is XORed with mascaraPrimeira,
        // the second with mascaraSegunda. A text of length 6 therefore uses three key characters.
        // With an odd length, the final break skips the key decrement after the lone
        // mascaraPrimeira step.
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
        // The output always has the same length as the input, because characters are only XORed,
        // never added or removed.
        return new String(resultado);
    }

}
