/*
 * Carries one item line for a point-of-sale closing report: code, name, unit, quantity and the
 * number of decimal places the quantity uses. All of these are set and read through plain
 * accessors, alongside static string helpers.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import java.math.BigDecimal;

public class FechamentoPdvItem {

    private String codigo;
    private String nome;
    private String unidade;
    /**
     * The number of decimal places for the quantity. Nothing in this class rounds or scales
     * quantidade to it.
     */
    private int decimaisQuantidade;
    /**
     * Has no default, so it stays null until setQuantidade is called.
     */
    private BigDecimal quantidade;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public int getDecimaisQuantidade() {
        return decimaisQuantidade;
    }

    public void setDecimaisQuantidade(int decimaisQuantidade) {
        this.decimaisQuantidade = decimaisQuantidade;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    // Decodifica texto por XOR alternado, do último caractere para o primeiro.
    public static String decode(Object codificado) {
        String texto = (String) codificado;
        int tamanho = texto.length();
        char[] caracteres = new char[tamanho];
        int indice = tamanho - 1;
        while (indice >= 0) {
            // In a 3-character text, indexes 2 and 0 use 34 and index 1 uses 60, counting back
            // from the end. A null argument fails on length().
            caracteres[indice] = (char) (texto.charAt(indice) ^ 34);
            indice--;
            if (indice < 0) {
                break;
            }
            caracteres[indice] = (char) (texto.charAt(indice) ^ 60);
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

    /**
     * Same cast as IiIIiiiiiiIiiI, with the same ClassCastException for non-String arguments.
     */
    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
