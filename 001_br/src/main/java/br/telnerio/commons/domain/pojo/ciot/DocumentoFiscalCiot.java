/*
 * Holds the data of one fiscal document as a serializable bean, with a plain getter and setter for
 * each field. It also has a static helper that turns an encoded string back into text. The helper
 * builds its key from the stack frame of whoever called it, so its result depends on which class
 * and method make the call.
 */
package br.telnerio.commons.domain.pojo.ciot;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class DocumentoFiscalCiot implements Serializable {

	/**
	 * The UID is fixed at -1, so serialized instances are matched by this value and not by the
	 * field layout. Changing it makes streams written with -1 fail to deserialize.
	 */
	public static final long serialVersionUID = -1L;

	/**
	 * As a primitive this is false until it is set; it is never null.
	 */
	private boolean conhecimento;
    private String numero;
    private String serie;
    private String chaveAcesso;
    private BigDecimal valor;
    private BigDecimal peso;
    private LocalDateTime emissao;
    private String cnpjEmissor;

    public boolean isConhecimento() {
        return conhecimento;
    }

    public void setConhecimento(boolean conhecimento) {
        this.conhecimento = conhecimento;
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

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getPeso() {
        return peso;
    }

    public void setPeso(BigDecimal peso) {
        this.peso = peso;
    }

    public LocalDateTime getEmissao() {
        return emissao;
    }

    public void setEmissao(LocalDateTime emissao) {
        this.emissao = emissao;
    }

    public String getCnpjEmissor() {
        return cnpjEmissor;
    }

    public void setCnpjEmissor(String cnpjEmissor) {
        this.cnpjEmissor = cnpjEmissor;
    }

    /**
     * Decodes a string by XOR with the caller's class name followed by its method name,
     * walking both from the end.
     */
    public static String decodeString(final Object anything) {
        // Index 1 of a new throwable's stack trace is the frame that called this method. Calling
        // it through a wrapper, a lambda or reflection therefore yields a different key. An empty
        // trace would throw ArrayIndexOutOfBoundsException here.
        final StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // The key is the class name followed by the method name: class "a.B" with method "m" gives
        // "a.Bm".
        final String k = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
        final int lastKeyIndex = k.length() - 1;
        // A non-String argument throws ClassCastException and null throws NullPointerException. An
        // empty string skips the loop and returns an empty string.
        final String s = (String) anything;
        final char[] result = new char[s.length()];
        int j = lastKeyIndex;
        int l = result.length - 1;
        // The loop walks from the last character back, using two input characters per key
        // character: the first of each pair is XORed with 44 and the second with 68. For a 5-char
        // input, positions 4 and 3 use key index K, positions 2 and 1 use K-1, and position 0 uses
        // K-2 with 44.
        while (l >= 0) {
            result[l] = (char) (44 ^ (s.charAt(l) ^ k.charAt(j)));
            l--;
            if (l < 0) break;
            result[l] = (char) (68 ^ (s.charAt(l) ^ k.charAt(j)));
            l--;
            j--;
            // When the key runs out before the input does, the index wraps to the key's last
            // character.
            if (j < 0) {
                j = lastKeyIndex;
            }
        }
        return new String(result);
    }
}
