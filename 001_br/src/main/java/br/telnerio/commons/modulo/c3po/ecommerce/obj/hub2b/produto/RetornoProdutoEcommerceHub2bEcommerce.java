/*
 * Jackson wrapper that binds the JSON "data" object to a product-list holder, with a static helper
 * that reverses a character XOR keyed by whoever calls it.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RetornoProdutoEcommerceHub2bEcommerce {

    @JsonProperty("data")
    ConsutaProdutoListaCommerceHub2bEcommerce listaProdutos;


    public ConsutaProdutoListaCommerceHub2bEcommerce getListaProdutos() {
        return listaProdutos;
    }

    public void setListaProdutos(ConsutaProdutoListaCommerceHub2bEcommerce listaProdutos) {
        this.listaProdutos = listaProdutos;
    }


    // XOR-decodes the string from its end; the key is the caller's method name followed by its class name
    public static String decodificar(Object obj) {
        // Element 1 of a fresh stack trace is the direct caller, so the same input gives a
        // different result when called from another method or class, or through a wrapper.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        StringBuffer buffer = new StringBuffer(chamador.getClassName());
        // Inserting at 0 puts the method name before the class name.
        buffer.insert(0, chamador.getMethodName());
        String chave = buffer.toString();
        final String s = (String) obj;
        final int tamanho = s.length();
        final char[] resultado = new char[tamanho];
        int chave1 = 1;
        int chave2 = 110;
        final int valor = chave.length() - 1;
        int x = valor;
        int i = tamanho - 1;
        // Each character is XORed with the key character at x and with chave2 or chave1
        // alternately from the end; x steps back once per pair and wraps to the key's last index.
        while (i >= 0) {
            resultado[i] = (char) (chave2 ^ (s.charAt(i) ^ chave.charAt(x)));
            i--;
            if (i < 0) {
                break;
            }
            resultado[i] = (char) (chave1 ^ (s.charAt(i) ^ chave.charAt(x)));
            i--;
            x--;
            if (x < 0) {
                x = valor;
            }
        }
        return new String(resultado);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
