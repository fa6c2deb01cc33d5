/*
 * Represents one payment line on the DANFE: a description and an amount. It also has static string
 * helpers: desofuscar, which applies the same two-key XOR loop as Tributacao's but with different
 * keys, and plain casts.
 */
package evdemex.pojo.nfce;

import java.math.BigDecimal;

public class DanfeNfcePagamento {

    private String descricao;
    private BigDecimal valor;

    public DanfeNfcePagamento() {
    }

    public DanfeNfcePagamento(String descricao, BigDecimal valor) {
        this.descricao = descricao;
        this.valor = valor;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * Decodifica o texto percorrendo-o do fim para o início, aplicando XOR com duas chaves alternadas.
     */
    public static String desofuscar(Object conteudo) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // codigo.length().
        String codigo = (String) conteudo;
        char[] desofuscado = new char[codigo.length()];
        // These keys differ from the ones in Tributacao.desofuscar, so the two methods give
        // different results for the same input.
        int codPar = 12;
        int codImpar = 111;
        int i = codigo.length() - 1;
        while (i >= 0) {
            desofuscado[i] = (char) (codigo.charAt(i--) ^ codPar);
            if (i < 0)
                break;
            desofuscado[i] = (char) (codigo.charAt(i--) ^ codImpar);
        }
        return new String(desofuscado);
    }

    /**
     * Returns the argument cast to String. Null passes through, and a non-String throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Also a plain cast to String with no transformation.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
