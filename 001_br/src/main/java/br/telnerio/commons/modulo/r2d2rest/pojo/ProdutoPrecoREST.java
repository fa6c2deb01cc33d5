/*
 * Holds a product's unit price and four price-list prices for one represented company as nullable
 * BigDecimals. It also has a static helper that turns an encoded string back into text, using the
 * calling class and method as part of its key.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import java.math.BigDecimal;

public class ProdutoPrecoREST {
    
    private Long idRepresentada;
    
    private BigDecimal precoUnitario;
    
    private BigDecimal precoPauta1;
    
    private BigDecimal precoPauta2;
    
    private BigDecimal precoPauta3;
    
    private BigDecimal precoPauta4;

    public Long getIdRepresentada() {
        return idRepresentada;
    }

    public void setIdRepresentada(Long idRepresentada) {
        this.idRepresentada = idRepresentada;
    }

    public BigDecimal getPrecoUnitario() {
        return precoUnitario;
    }

    public void setPrecoUnitario(BigDecimal precoUnitario) {
        this.precoUnitario = precoUnitario;
    }

    public BigDecimal getPrecoPauta1() {
        return precoPauta1;
    }

    public void setPrecoPauta1(BigDecimal precoPauta1) {
        this.precoPauta1 = precoPauta1;
    }

    public BigDecimal getPrecoPauta2() {
        return precoPauta2;
    }

    public void setPrecoPauta2(BigDecimal precoPauta2) {
        this.precoPauta2 = precoPauta2;
    }

    public BigDecimal getPrecoPauta3() {
        return precoPauta3;
    }

    public void setPrecoPauta3(BigDecimal precoPauta3) {
        this.precoPauta3 = precoPauta3;
    }

    public BigDecimal getPrecoPauta4() {
        return precoPauta4;
    }

    public void setPrecoPauta4(BigDecimal precoPauta4) {
        this.precoPauta4 = precoPauta4;
    }

    // Decodifica o texto usando como chave a classe e o método de quem chamou
    public static String decodificarTexto(Object __si) {
        // The argument must be a String, or the cast throws ClassCastException; an empty string
        // skips the loop and returns an empty string.
        String __s = (String) __si;
        final java.lang.Error __e = new java.lang.LinkageError();
        final java.lang.StackTraceElement[] __est = __e.getStackTrace();
        // Element 1 (3 & 5) of a trace created here is the direct caller, so the key depends on
        // who calls, and moving a call into another method or class changes the output.
        final java.lang.StackTraceElement __st = __est[3 & 5];
        final StringBuffer __sb = new java.lang.StringBuffer(__st.getClassName())
                .append(__st.getMethodName());
        int __kl = __sb.length() - (5 >> 2);
        final int __kfa = (1 << 3) ^ (3 ^ 5);
        final int __mam = 5 >> 1;
        final int __kfm = ((2 ^ 5) << 4) ^ ((__mam << __mam) ^ 3);
        final char[] __sc = new char[__s.length()];
        int __x = __s.length() - (3 >> 1);
        int __y = __kl;
        int __z = __kl;
        // Walks backward two characters at a time: the later character of each pair mixes one
        // fixed key with the current key character, and the earlier one mixes the other key with
        // it. The key index then steps back once per pair and wraps to the end.
        while (__x >= 0) {
            __sc[__x--] = (char) (__kfm ^ (__s.charAt(__x + 1) ^ __sb.charAt(__z)));
            if (__x < 0) break;
            __sc[__x--] = (char) (__kfa ^ (__s.charAt(__x + 1) ^ __sb.charAt(__z--)));
            if (__z < 0) __z = __y;
        }
        return new java.lang.String(__sc);
    }
}
