/*
 * Wraps a text under the "pt" key, which is the form that name and description take in the product
 * bodies. Also holds static helpers that turn an Object into a String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ValorProdutoCommerceNuvemShopEcommerce {

	@JsonProperty("pt")
	private String valorPt;

	public String getValorPt() {
		return valorPt;
	}

	public void setValorPt(String valorPt) {
		this.valorPt = valorPt;
	}
	
	// Decodifica o texto aplicando XOR alternado com duas chaves, do fim para o início.
	public static String decodificarTexto(final Object entrada) {
		final String texto = (String) entrada;
		// Same scheme as decodificarTexto in AtualizarProdutoNuvemShopEcommerce but with its own
		// two keys: the last index uses chaveChar and the indexes before it alternate.
		final int chaveImpar = 0x1B;
        final int chaveChar = 0x37;
        final char[] chars = new char[texto.length()];
        int i;
        int j;
        for (i = chars.length - 0x1; i >= 0; ) {
            j = i;
            final char c = texto.charAt(j);
            --i;
            chars[j] = (char)(c ^ chaveChar);
            if (i < 0) {
                break;
            }
            j = i;
            --i;
            chars[j] = (char)(texto.charAt(j) ^ chaveImpar);
        }
        return new String(chars);
	}

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    /**
     * Like the two methods above, this only casts; null stays null and a non-String throws
     * ClassCastException.
     */
    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
