/*
 * Groups a kit product with its components, stored in a map keyed by string. It lets a caller
 * reset the per-sale counters of every component at once.
 */
package Sistema.Model;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class KitProduto {

    private ProdutoPdv produto;
    private Map<String, KitComponente> componentes = new HashMap<>();

    /**
     * Returns the live map, so callers add and remove components directly. The map starts empty
     * and is never replaced.
     */
    public Map<String, KitComponente> getComponentes() {
        return componentes;
    }

    public ProdutoPdv getProduto() {
        return produto;
    }

    public void setProduto(ProdutoPdv produto) {
        this.produto = produto;
    }

    /**
     * Sets each component's sold quantity back to zero and empties its sold-item list. It leaves
     * the required quantities and the map itself untouched, and does nothing for an empty map.
     */
    public void zeraQuantidadeVendida() {
        for (KitComponente kc : componentes.values()) {
            kc.setQuantidadeVendida(BigDecimal.ZERO);
            kc.getItensVendido().clear();
        }
    }

    /**
     * Decodifica uma string ofuscada, alternando duas chaves XOR a partir do
     * fim da string.
     */
    public static String decodificar(Object conteudo) {
        // Uses the same backward, alternating XOR walk as KitComponente.decodificar, with
        // different keys.
        String str = (String) conteudo;
        int t = str.length();
        char[] c = new char[t];
        int to = t - (-(-1) & (5 >> 2));
        int k2 = ((1 ^ 3) << 3) | (-(-5) & 3);
        int k4 = (-(-4) << 4) | (3 ^ 1);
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
