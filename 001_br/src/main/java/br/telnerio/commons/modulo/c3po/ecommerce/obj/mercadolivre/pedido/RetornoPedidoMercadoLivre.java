/*
 * Wraps the "results" array of a JSON reply as a list of orders, plus static string helpers.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoPedidoMercadoLivre {

    @JsonProperty("results")
    private List<PedidoMercadoLivre> pedidos;

    public List<PedidoMercadoLivre> getPedidos() {
        return pedidos;
    }

    public void setPedidos(List<PedidoMercadoLivre> pedidos) {
        this.pedidos = pedidos;
    }

    // Decodes a string by XOR-ing its characters, from the end, alternately with two fixed keys
    public static String decodeString(Object encoded) {
        int trace1 = 76;
        int trace2 = 37;
        String inactiveValue = (String) encoded;
        char[] yyk = new char[inactiveValue.length()];
        // Starting at the last index makes the key order depend on length: for three characters,
        // positions 2 and 0 get 76 and position 1 gets 37; an empty string comes back empty.
        int ind = inactiveValue.length() - 1;
        while (ind >= 0) {
            yyk[ind] = (char) (inactiveValue.charAt(ind) ^ trace1);
            ind--;
            if (ind < 0) {
                break;
            }
            yyk[ind] = (char) (inactiveValue.charAt(ind) ^ trace2);
            ind--;
        }
        return new String(yyk);
    }

    /**
     * Returns the argument cast to String and unchanged; null passes through, and any other type
     * throws ClassCastException, as it does in decode below.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decode(Object texto) {
        return (String) texto;
    }
}
