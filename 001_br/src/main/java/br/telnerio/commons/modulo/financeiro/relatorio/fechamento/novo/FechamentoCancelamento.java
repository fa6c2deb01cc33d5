/*
 * Accumulates one cancellation line for the closing report: a type code, a description, a running
 * value and a running count. The value and count grow through addValorTotal and incQtdTotal, and
 * static string helpers sit alongside.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import java.math.BigDecimal;

public class FechamentoCancelamento {

    /**
     * Fixed type codes for setTipo, all in the 997 to 999 range.
     */
    public static final int ITENS_CANCELADO = 999;
    public static final int AGUARDANDO = 997;
    public static final int AUTOMATICO = 998;

    private int tipo;
    private String descricao;
    /**
     * Starts at zero so addValorTotal can sum without a null check. After setValorTotal(null), the
     * next add throws NullPointerException.
     */
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private int qtdTotal;

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public int getQtdTotal() {
        return qtdTotal;
    }

    public void setQtdTotal(int qtdTotal) {
        this.qtdTotal = qtdTotal;
    }

    public void addValorTotal(BigDecimal valor) {
        // BigDecimal is immutable, so the sum must be reassigned. A null argument throws
        // NullPointerException.
        this.valorTotal = this.valorTotal.add(valor);
    }

    public void incQtdTotal() {
        this.qtdTotal += 1;
    }

    // Decodifica texto por XOR alternado, do último caractere para o primeiro.
    public static String decode(Object codificado) {
        String texto = (String) codificado;
        int tamanho = texto.length();
        char[] caracteres = new char[tamanho];
        int indice = tamanho - 1;
        while (indice >= 0) {
            // In a 4-character text, indexes 3 and 1 use 7 and indexes 2 and 0 use 49. A null
            // argument fails on length().
            caracteres[indice] = (char) (texto.charAt(indice) ^ 7);
            indice--;
            if (indice < 0) {
                break;
            }
            caracteres[indice] = (char) (texto.charAt(indice) ^ 49);
            indice--;
        }
        return new String(caracteres);
    }


    /**
     * Returns the argument cast to String; any other type throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
