/*
 * Tracks one component of a kit: the product code, the quantity it requires, the quantity sold so
 * far and the sale items counted against it. Quantities start at zero and the item list starts
 * empty, so callers can add to them without null checks.
 */
package Sistema.Model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class KitComponente {

    private String produto;
    private BigDecimal quantidade = BigDecimal.ZERO;
    private BigDecimal quantidadeVendida = BigDecimal.ZERO;
    private List<DetalheItem> itensVendido = new ArrayList<>();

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

    public BigDecimal getQuantidadeVendida() {
        return quantidadeVendida;
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
        this.quantidadeVendida = quantidadeVendida;
    }

    /**
     * Returns the live list, not a copy, and there is no setter. KitProduto.zeraQuantidadeVendida
     * clears the list through this getter.
     */
    public List<DetalheItem> getItensVendido() {
        return itensVendido;
    }

    /**
     * Decodifica uma string ofuscada, alternando duas chaves XOR a partir do
     * fim da string.
     */
    public static String decodificar(Object conteudo) {
        // Walks the input backward from its last character, alternating two XOR keys. An empty
        // input yields an empty string.
        String str = (String) conteudo;
        int t = str.length();
        char[] c = new char[t];
        int to = t - ((2 ^ 3));
        int k2 = ((1 ^ 3) << 3) | (-(-3) ^ -(-5));
        int k4 = ((-(-3) ^ -(-5)) << 3) | -(-3);
        while (to >= 0) {
            c[to] = (char) (str.charAt(to--) ^ k2);
            if (to < 0) {
                break;
            }
            c[to] = (char) (str.charAt(to--) ^ k4);
        }
        return new String(c);
    }


    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
