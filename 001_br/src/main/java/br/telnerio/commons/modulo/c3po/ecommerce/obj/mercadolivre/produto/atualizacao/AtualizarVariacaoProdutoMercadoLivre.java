/*
 * Carries a list of AtualizaProdutoMercadoLivre entries that Jackson maps to and from the JSON key
 * "variations". Its static decodificar rebuilds text from an encoded string, using a key made of
 * the caller's class name followed by its method name.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.atualizacao;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AtualizarVariacaoProdutoMercadoLivre {

	@JsonProperty(value = "variations")
	private List<AtualizaProdutoMercadoLivre> variacoes;

	/**
	 * @return the variacoes
	 */
	public List<AtualizaProdutoMercadoLivre> getVariacoes() {
		return variacoes;
	}

	/**
	 * @param variacoes the variacoes to set
	 */
	public void setVariacoes(List<AtualizaProdutoMercadoLivre> variacoes) {
		this.variacoes = variacoes;
	}

	/*
	 * Decodes an obfuscated string; the key is built from the calling class and method name.
	 */
    public static String decodificar(Object object) {
        final String data = (String) object;
        // Index 1 skips frame 0, which is decodificar itself, so the key comes from the direct
        // caller; calling it through another helper would change the key.
        final StackTraceElement element = new LinkageError().getStackTrace()[-(-1)];
        final StringBuffer sb = new StringBuffer(element.getClassName());
        sb.append(element.getMethodName());
        final String key = sb.toString();
        final int bytes = data.length();
        // 2 ^ 3 is 1, so the key is read from its last char backward, one key char per pair of
        // data chars, wrapping to the end again once pointer drops below zero.
        int pointer = key.length() - (2 ^ 3);
        final char[] returnCharArray = new char[bytes];
		// Starts at the last data index; empty input skips the loop and returns an empty string.
		int count = bytes - (2 >> 1);
		int keyPointer = pointer;
		while (count >= 0) {
			returnCharArray[count] = (char) ((-(-5) << -(-3) ^ -(-4)) ^ (data.charAt(count--) ^ key.charAt(pointer)));
			if (count >= 0) {
				final char c = (char) ((-(-2) << -(-3) ^ (1 ^ 3)) ^ (data.charAt(count--) ^ key.charAt(pointer--)));
				returnCharArray[count + 1] = c;
			}
			if (pointer < 0)
				pointer = keyPointer;
		}
		return new String(returnCharArray);
    }
}
