/*
 * Holds the results list of a product promotion response, mapped by Jackson, plus static helpers
 * that turn an Object argument into a String, one by reversible XOR and two by a plain cast.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PromocaoProdutoItemMercadoLivreRetorno {

	@JsonProperty("results")
	private List<PromocaoProdutoItemMercadoLivre> listaPromocaoProduto;

	public List<PromocaoProdutoItemMercadoLivre> getListaPromocaoProduto() {
		return listaPromocaoProduto;
	}

	public void setListaPromocaoProduto(List<PromocaoProdutoItemMercadoLivre> listaPromocaoProduto) {
		this.listaPromocaoProduto = listaPromocaoProduto;
	}
	
	
	/**
     * Decodes a string obfuscated with two alternating XOR masks,
     * walking from the last character backwards.
     */
    public static String decodificar(Object pCryptData) {
            // The argument must be a String: null throws NullPointerException and any other type
            // throws ClassCastException.
            final char[] cryptData = ((String)pCryptData).toCharArray();
            final int length = cryptData.length;
            final char[] data = new char[length];
            final int mask = 55;
            int i = length - 1;
            final int mask2 = 64;
            // Walks from the last index down, XOR-ing characters alternately with 55 and 64 while
            // each keeps its position; for length 3, index 2 uses 55, index 1 uses 64 and index 0
            // uses 55.
            while (i >= 0) {
                    data[i] = (char) (cryptData[i--] ^ mask);
                    // Ends odd-length input once index 0 is written, before the second XOR would
                    // read index -1.
                    if (i < 0) {
                            break;
                    }
                    data[i] = (char) (cryptData[i--] ^ mask2);
            }
            return new String(data);
	}

    /**
     * Returns the argument cast to String; null passes through and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String nome(Object texto) {
        return (String) texto;
    }
}
