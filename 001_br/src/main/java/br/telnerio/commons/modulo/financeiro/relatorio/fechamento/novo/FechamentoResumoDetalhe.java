/*
 * Holds one summary line as a description with a running count and amount, plus a static string
 * helper whose output depends on which method calls it.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import java.math.BigDecimal;

public class FechamentoResumoDetalhe {

    private String descricao;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private int qtdTotal;

    public FechamentoResumoDetalhe() {
    }

    public FechamentoResumoDetalhe(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void addValorTotal(BigDecimal valor) {
        this.valorTotal = this.valorTotal.add(valor);
    }

    public int getQtdTotal() {
        return qtdTotal;
    }

    /**
     * Overwrites the count, while incQtdTotal adds exactly one to it.
     */
    public void setQtdTotal(int qtdTotal) {
        this.qtdTotal = qtdTotal;
    }

    public void incQtdTotal() {
        this.qtdTotal += 1;
    }

    // XOR com duas chaves e com o nome da classe e do método chamador
    public static String decodificar(Object o) {
        String s = (String) o;
        // Element 1 of the fresh stack trace is the direct caller, so the key string is the
        // caller's class name followed by its method name. Calling this from a different method or
        // class changes every output character.
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
        String s1 = new StringBuffer(stackTraceElement.getMethodName())
                .insert(0, stackTraceElement.getClassName()).toString();
        int ultimo = s1.length() - 1;
        int chaveA = 31;
        int chaveB = 8;
        int length = s.length();
        char[] cs = new char[length];
        int k = ultimo;
        int i = length - 1;
        // Walks from the last character down, and each pair of positions shares one character of
        // the key string, taken from its end backwards and wrapping to the end when used up. For a
        // four-character input, indices 3 and 2 use the last key character and indices 1 and 0 use
        // the one before it.
        while (i >= 0) {
            cs[i] = (char) (chaveA ^ (s.charAt(i) ^ s1.charAt(k)));
            i--;
            if (i < 0)
                break;
            cs[i] = (char) (chaveB ^ (s.charAt(i) ^ s1.charAt(k)));
            i--;
            k--;
            if (k < 0)
                k = ultimo;
        }
        return new String(cs);
    }
}
