/*
 * Describes one product entry of a kit promotion: a product code, a quantity, a percentage, a
 * TipoPromocaoItemKit type and a gift flag, each with unchecked accessors. The static helpers turn
 * an Object into a String: decodificar transforms it character by character with two fixed masks,
 * and the other three only cast it.
 */
package Sistema.Model;

import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoItemKit;

import java.math.BigDecimal;

public class PromocaoItemKit {

    private String produto;
    private BigDecimal quantidade;
    private BigDecimal percentual;
    private TipoPromocaoItemKit tipo;
    private boolean brinde;

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public boolean isBrinde() {
        return brinde;
    }

    public void setBrinde(boolean brinde) {
        this.brinde = brinde;
    }

    public BigDecimal getPercentual() {
        return percentual;
    }

    public void setPercentual(BigDecimal percentual) {
        this.percentual = percentual;
    }

    public TipoPromocaoItemKit getTipo() {
        return tipo;
    }

    public void setTipo(TipoPromocaoItemKit tipo) {
        this.tipo = tipo;
    }

    // Decodes an obfuscated string by XORing characters, from the end, alternately with two fixed masks.
    public static String decodificar(Object valor) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException
        // when the array is sized.
        String encoded = (String) valor;
        int maskLast = 97;
        int maskPrevious = 116;
        char[] crypt = new char[encoded.length()];
        int position = crypt.length - 1;

        // The mask depends only on an index's parity counted from the end: for length 3, index 2
        // uses maskLast, index 1 uses maskPrevious and index 0 uses maskLast. Because XOR with the
        // same mask cancels, applying decodificar twice returns the original string, whoever the
        // caller is.
        while (position >= 0) {
            crypt[position] = (char) (encoded.charAt(position) ^ maskLast);
            --position;
            if (position < 0) {
                break;
            }

            crypt[position] = (char) (encoded.charAt(position) ^ maskPrevious);
            --position;
        }

        return new String(crypt);
    }

    /**
     * Returns its argument unchanged; the cast throws ClassCastException for anything but a String
     * or null.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String textoPromocao(Object texto) {
        return (String) texto;
    }
}
