/*
 * Holds three Long identifiers plus a quantity and an amount for one record, filled through the
 * five-argument constructor or through setters, and adds three static String helpers that touch
 * none of the instance fields.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class OrigemCalculoBonificacao {

    private Long idNotaFiscalItem;
    private Long idNotaFiscal;
    private Long idProduto;
    private BigDecimal quantidade;
    private BigDecimal valor;

    public OrigemCalculoBonificacao() { }

    public OrigemCalculoBonificacao(Long idNotaFiscalItem, Long idNotaFiscal, Long idProduto, BigDecimal quantidade, BigDecimal valor) {
        this.idNotaFiscalItem = idNotaFiscalItem;
        this.idNotaFiscal = idNotaFiscal;
        this.idProduto = idProduto;
        this.quantidade = quantidade;
        this.valor = valor;
    }

    public Long getIdNotaFiscalItem() {
        return idNotaFiscalItem;
    }

    public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
        this.idNotaFiscalItem = idNotaFiscalItem;
    }

    public Long getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public BigDecimal getQuantidade() {
        // Lazily replaces a null quantity with BigDecimal.ZERO and stores it, so after the first
        // call the field itself is no longer null; getValor does the same for the amount.
        if (this.quantidade == null) {
            this.quantidade = BigDecimal.ZERO;
        }
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getValor() {
        if (this.valor == null) {
            this.valor = BigDecimal.ZERO;
        }
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public static String decodeString(Object message) {
        // A null message passes the cast and then fails with NullPointerException at
        // text.length(); a non-String argument fails here with ClassCastException.
        String text = (String) message;
        char[] chars = new char[text.length()];

        // characters are XOR-ed alternately with two keys, starting from the last one
        int i = chars.length - 1;
        // The key used at each index depends on the length. For length 3, indexes 2, 1 and 0 take
        // 48, 94 and 48; for length 2, indexes 1 and 0 take 48 and 94. The break ends an
        // odd-length string after index 0.
        while (i >= 0) {
            chars[i] = (char) (text.charAt(i) ^ 48);
            i--;
            if (i < 0) break;
            chars[i] = (char) (text.charAt(i) ^ 94);
            i--;
        }
        return new String(chars);
    }


    /**
     * Like decodificar below, it only casts the argument, so null comes back as null and nothing
     * is transformed.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
