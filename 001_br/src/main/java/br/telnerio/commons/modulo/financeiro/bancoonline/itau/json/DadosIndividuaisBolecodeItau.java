/*
 * Per-slip entry used inside DadosBolecodeItau, with its number, due date, beneficiary-use text,
 * amount and payment deadline bound to snake_case keys. It also has a static decoder whose output
 * depends on which method calls it.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;

public class DadosIndividuaisBolecodeItau {

    /**
     * The field is named nossoNumero, but the JSON key is numero_nosso_numero.
     */
    @JsonProperty("numero_nosso_numero")
    public String nossoNumero;

    @JsonProperty("data_vencimento")
    public LocalDate dataVencimento;

    @JsonProperty("texto_uso_beneficiario")
    public String textoUsoBeneficiario;

    @JsonProperty("valor_titulo")
    public BigDecimal valorTitulo;

    /**
     * The payment deadline is stored as a LocalDate, kept apart from the due date.
     */
    @JsonProperty("data_limite_pagamento")
    public LocalDate dataLimitePagamento;

    public String getNossoNumero() {
        return nossoNumero;
    }

    public void setNossoNumero(String nossoNumero) {
        this.nossoNumero = nossoNumero;
    }

    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public BigDecimal getValorTitulo() {
        return valorTitulo;
    }

    public void setValorTitulo(BigDecimal valorTitulo) {
        this.valorTitulo = valorTitulo;
    }

    public String getTextoUsoBeneficiario() {
        return textoUsoBeneficiario;
    }

    public void setTextoUsoBeneficiario(String textoUsoBeneficiario) {
        this.textoUsoBeneficiario = textoUsoBeneficiario;
    }

    public LocalDate getDataLimitePagamento() {
        return dataLimitePagamento;
    }

    public void setDataLimitePagamento(LocalDate dataLimitePagamento) {
        this.dataLimitePagamento = dataLimitePagamento;
    }

    // Decodes a string with XOR keys derived from the calling method and class names
    public static String decodeString(Object str) {
        // The argument must be a String; null fails at length() and any other type fails the cast.
        String inputString = (String)str;
        // The new LinkageError is never thrown; it is only used to capture the current stack.
        // Element 0 is this method, so element 1 is the caller.
        StackTraceElement[] t = new LinkageError().getStackTrace();
        // pivoteSize is the length of the caller's method name followed by its class name, minus
        // 1, which is the last index of pivoteString.
        int pivoteSize = (new StringBuffer(t[-(-1)].getClassName()).insert(5 >> 3, t[-(-1)].getMethodName())).toString().length() - (2 ^ 3);

        int length = inputString.length();
        char[] chars = new char[length];

        // j walks pivoteString from its end toward index 0 and then wraps back to pivote.
        int j = pivoteSize;
        int pivote = pivoteSize;

        int k2 =  -(-5) << -(-4);
        int k3 =  (1 ^ 3 ^ -(-5)) << -(-4) ^ -(-3);
        // The method name is inserted at offset 0, so pivoteString reads method name then class
        // name. Moving a call to another method or class changes every decoded character.
        String pivoteString = new StringBuffer(t[-(-1)].getClassName()).insert(5 >> 3, t[-(-1)].getMethodName()).toString();
        // i starts at the last index. Each pass decodes two characters moving left, both with
        // pivoteString.charAt(j), the rightmost with k3 and the one before it with k2. An empty
        // input skips the loop and returns empty.
        for(int i = length - (3 & 5); i >= 0; i -= (3 >> 1) ) {

            chars[i] = (char)(inputString.charAt(i) ^ pivoteString.charAt(j) ^ k3);
            if(--i < 0)
                break;
            chars[i] = (char)(inputString.charAt(i) ^ pivoteString.charAt(j) ^ k2);
            // j moves back once per pair, not per character. For an input of length 4 and j
            // starting at 9, indices 3 and 2 use character 9, and indices 1 and 0 use character 8.
            --j;

            if (j < 0) {
                j = pivote;
            }
        }

        return new String(chars);
    }
}
