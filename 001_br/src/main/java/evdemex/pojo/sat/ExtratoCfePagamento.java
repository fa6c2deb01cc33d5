/*
 * Holds one payment line of a CF-e receipt: a description and an amount. It also has static
 * helpers: decodeString reverses an XOR with two alternating fixed values, and the other two only
 * cast their argument to String.
 */
package evdemex.pojo.sat;

import java.math.BigDecimal;

public class ExtratoCfePagamento {

    private String descricao;
    private BigDecimal valor;

    /**
     * Leaves both the description and the value null.
     */
    public ExtratoCfePagamento(){}

    /**
     * Assigns through the setters rather than the fields, so a subclass overriding them affects
     * construction too. Null arguments are accepted.
     */
    public ExtratoCfePagamento(String descricao, BigDecimal valor) {
        setDescricao(descricao);
        setValor(valor);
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

    // XOR-decodes a string, alternating two fixed keys from the end
    public static String decodeString(Object object) {
        String cipher = (String) object;
        char[] chars = new char[cipher.length()];
        // From the last character backward, the last and every second one before it are XORed with
        // 114, the rest with 49. For length 2, index 1 uses 114 and index 0 uses 49. A null input
        // fails at cipher.length().
        for (int i = cipher.length() - 1; i >= 0; ) {
            chars[i] = (char) (cipher.charAt(i) ^ 114);
            i--;
            if (i < 0)
                break;
            chars[i] = (char) (cipher.charAt(i) ^ 49);
            i--;
        }
        return new String(chars);
    }


    /**
     * This and the next two methods only cast: null returns null and a non-String throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
