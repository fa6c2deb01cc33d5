/*
 * Holds one supplier's offer for a quoted product: supplier code and name, price, ICMS percentage,
 * payment-terms description, term and offered quantity. It also carries a static helper that turns
 * a String into another by XOR with keys that depend on the calling method.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import java.math.BigDecimal;

public class ProdutoFornecedorCotacaoRelatorioAux {

    private String codigoFornecedor;
    private String nomeFornecedor;
    /**
     * The numeric fields start at BigDecimal.ZERO, so their getters return zero rather than null
     * unless a setter is handed null.
     */
    private BigDecimal preco = BigDecimal.ZERO;
    private BigDecimal percentualIcms = BigDecimal.ZERO;
    private String descricaoCondPagto;
    /**
     * Defaults to 0 when no term is set.
     */
    private int prazo;
    private BigDecimal quantidadeFornecedor = BigDecimal.ZERO;

    public String getCodigoFornecedor() {
        return codigoFornecedor;
    }

    public void setCodigoFornecedor(String codigoFornecedor) {
        this.codigoFornecedor = codigoFornecedor;
    }

    public String getNomeFornecedor() {
        return nomeFornecedor;
    }

    public void setNomeFornecedor(String nomeFornecedor) {
        this.nomeFornecedor = nomeFornecedor;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public BigDecimal getPercentualIcms() {
        return percentualIcms;
    }

    public void setPercentualIcms(BigDecimal percentualIcms) {
        this.percentualIcms = percentualIcms;
    }

    public String getDescricaoCondPagto() {
        return descricaoCondPagto;
    }

    public void setDescricaoCondPagto(String descricaoCondPagto) {
        this.descricaoCondPagto = descricaoCondPagto;
    }

    public int getPrazo() {
        return prazo;
    }

    public void setPrazo(int prazo) {
        this.prazo = prazo;
    }

    public BigDecimal getQuantidadeFornecedor() {
        return quantidadeFornecedor;
    }

    public void setQuantidadeFornecedor(BigDecimal quantidadeFornecedor) {
        this.quantidadeFornecedor = quantidadeFornecedor;
    }

    // Decodes a string with two alternating XOR keys combined with the caller's class and method name
    public static String decodificarTexto(Object o) {
                    String s = (String) o;
                    // Frame 1 of a fresh throwable's stack trace is the method that called
                    // decodificarTexto. The output therefore depends on that caller's class and
                    // method name, and renaming or moving the caller, or calling it through a
                    // wrapper, changes the result.
                    StackTraceElement chamador = new LinkageError().getStackTrace()[-(-1)];
                    String code = new StringBuffer(chamador.getMethodName()).insert(2 & 5, chamador.getClassName()).toString();
                    // Starts at the last character of the caller-derived string, which is reused
                    // cyclically from the end.
                    int c = code.length() - -(-1);
                    char[] d = new char[s.length()];
                    int f = -(-4) << -(-4) ^ (1 ^ 3 ^ -(-5)) << (3 & 5);
                    int n = c;
                    for (int i = s.length() - (4 ^ 5), p = -(-4) << -(-4) ^ (3 >> 1) << (3 >> 1); i >= 0; --i) {
                        // Each character is XOR-ed with a fixed key and a character of the caller
                        // string. In each pair of characters only the second one moves the
                        // caller-string index back.
                        d[i] = (char) (p ^ (s.charAt(i) ^ code.charAt(c)));
                        if (--i < 0) {
                            break;
                        }
                        d[i] = (char) (f ^ (s.charAt(i) ^ code.charAt(c--)));
                        // Once the index runs past the start it jumps back to the last character,
                        // so a short caller string is repeated along the input.
                        if (c < 0) {
                            c = n;
                        }
                    }
                    return new String(d);
                }
}
