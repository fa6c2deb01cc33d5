/*
 * Holds one inbound invoice record: supplier CNPJ, invoice number, action, value, quantity,
 * receipt date and stock-entry date, with plain getters and setters and no checks. It also has a
 * static routine that rebuilds text by XOR-ing each character with a per-pair mask and a key taken
 * from the class and method that called it.
 */
package br.telnerio.commons.modulo.integracao.integracaoaccera.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class NotaFiscalEntradaAccera {
    private String cnpjFornecedor;
    private String numeroNF;
    private String acao;
    private BigDecimal valor;
    private BigDecimal quantidade;
    private LocalDate dataRecebimento;
    private LocalDate dataEntradaEstoque;

    public String getCnpjFornecedor() {
        return cnpjFornecedor;
    }

    public void setCnpjFornecedor(String cnpjFornecedor) {
        this.cnpjFornecedor = cnpjFornecedor;
    }

    public String getNumeroNF() {
        return numeroNF;
    }

    public void setNumeroNF(String numeroNF) {
        this.numeroNF = numeroNF;
    }

    public String getAcao() {
        return acao;
    }

    public void setAcao(String acao) {
        this.acao = acao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public LocalDate getDataRecebimento() {
        return dataRecebimento;
    }

    public void setDataRecebimento(LocalDate dataRecebimento) {
        this.dataRecebimento = dataRecebimento;
    }

    public LocalDate getDataEntradaEstoque() {
        return dataEntradaEstoque;
    }

    public void setDataEntradaEstoque(LocalDate dataEntradaEstoque) {
        this.dataEntradaEstoque = dataEntradaEstoque;
    }

    public static String decodificar(Object texto){
        // A chave é o nome da classe e do método que chamou este método
        StackTraceElement element = new LinkageError().getStackTrace()[1];
        StringBuffer sb = new StringBuffer(element.getClassName()).append(element.getMethodName());
        String key = sb.toString();
        // The key is read backwards from this index and wraps back to it after index 0.
        final int ultimaPosicaoChave = key.length() - 1;
        final int xorPar = 0x3c;
        final int xorImpar = 0x0d;

        // A non-String argument throws ClassCastException here, and null throws
        // NullPointerException on length() below; an empty string skips the loop and returns an
        // empty string.
        final String stringOriginal = (String) texto;
        char[] decodificado = new char[stringOriginal.length()];

        // Example with input length 5 and key length 3: positions 4 and 3 use key[2], positions 2
        // and 1 use key[1], and position 0 uses key[0].
        int posicaoChave = ultimaPosicaoChave;
        int pos = stringOriginal.length() - 1;
        // Decodifica do fim para o início, dois caracteres por posição da chave
        while (pos >= 0) {
            // The first character of each pair, counting from the end, is XOR-ed with 0x0d and the
            // key character. XOR undoes itself, so running the routine twice from the same caller
            // returns the input.
            decodificado[pos] = (char) (xorImpar ^ (stringOriginal.charAt(pos) ^ key.charAt(posicaoChave)));
            pos--;
            // For odd-length input this stops after the lone first character, so charAt(-1) is
            // never read.
            if (pos < 0) break;
            decodificado[pos] = (char) (xorPar ^ (stringOriginal.charAt(pos) ^ key.charAt(posicaoChave)));
            pos--;
            posicaoChave--;
            if (posicaoChave < 0) posicaoChave = ultimaPosicaoChave;
        }

        return new String(decodificado);
    }

}
