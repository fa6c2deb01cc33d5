/*
 * Accumulates a running total for an operation: valorTotal starts at zero and grows through
 * somarValorTotal. The class also holds a largest item, a tributacao string and a list of items.
 * Nothing here updates maiorItem or itens; callers set the one and fill the other through the
 * getter.
 */
package Sistema.Model;

import br.telnerio.commons.domain.pojo.Item;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TotalizadorOperacao {
    private BigDecimal valorTotal;
    private Item maiorItem;
    private String tributacao;
    private List<Item> itens;

    public TotalizadorOperacao() {
        valorTotal = BigDecimal.ZERO;
        itens = new ArrayList<>();
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public Item getMaiorItem() {
        return maiorItem;
    }

    public void setMaiorItem(Item maiorItem) {
        this.maiorItem = maiorItem;
    }

    public String getTributacao() {
        return tributacao;
    }

    public void setTributacao(String tributacao) {
        this.tributacao = tributacao;
    }

    /**
     * BigDecimal is immutable, so add returns a new value that replaces the field. A null argument
     * throws NullPointerException, and after setValorTotal(null) the next call fails too.
     */
    public void somarValorTotal(BigDecimal valorTotal) {
        this.valorTotal = this.valorTotal.add(valorTotal);
    }

    /**
     * Returns the field itself, so additions made by callers go straight into this totalizer.
     */
    public List<Item> getItens() {
        return itens;
    }

    // Decodes an obfuscated string by XORing characters, from the end, alternately with two fixed masks.
    public static String decodificar(Object valor) {
        String encoded = (String) valor;
        int maskLast = 101;
        int maskPrevious = 56;
        char[] crypt = new char[encoded.length()];
        int i = crypt.length - 1;

        // Fixed masks chosen by parity from the end, with no key, so the result never depends on
        // the caller and two applications restore the input.
        while (i >= 0) {
            crypt[i] = (char) (encoded.charAt(i) ^ maskLast);

            --i;
            if (i < 0) {
                break;
            }

            crypt[i] = (char) (encoded.charAt(i) ^ maskPrevious);

            --i;
        }

        return new String(crypt);
    }

    /**
     * Only casts; a non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
