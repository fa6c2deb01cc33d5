/*
 * Maps a JSON object with "scroll_id" and "results" into codigoScroll and a list of strings. Its
 * static decodificar rebuilds text from an encoded string, using a key of the caller's class name
 * followed by its method name.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.buscaanuncios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoBuscaAnuncios {

	@JsonProperty("scroll_id")
	private String codigoScroll;

	@JsonProperty("results")
	private List<String> listaAnuncios;

	/**
	 * @return the codigoScroll
	 */
	public String getCodigoScroll() {
		return codigoScroll;
	}

	/**
	 * @param codigoScroll the codigoScroll to set
	 */
	public void setCodigoScroll(String codigoScroll) {
		this.codigoScroll = codigoScroll;
	}

	/**
	 * @return the listaAnuncios
	 */
	public List<String> getListaAnuncios() {
		return listaAnuncios;
	}

	/**
	 * @param listaAnuncios the listaAnuncios to set
	 */
	public void setListaAnuncios(List<String> listaAnuncios) {
		this.listaAnuncios = listaAnuncios;
	}

	/*
	 * Decodes an obfuscated string; the key is built from the calling class and method name.
	 */
    public static String decodificar(Object object) {
		final String data = (String) object;
		// 5 ^ 4 is 1, which is the frame of whoever called decodificar.
		final StackTraceElement element = new LinkageError().getStackTrace()[-(-5) ^ -(-4)];
		final StringBuffer sb = new StringBuffer(element.getMethodName());
		// 2 >> 3 is 0, so the class name is inserted before the method name in the key.
		sb.insert(-(-2) >> -(-3), element.getClassName());
		final String key = sb.toString();
		final int bytes = data.length();
		int pointer = key.length() - (3 & 5);
		final char[] returnCharArray = new char[bytes];
		int count = bytes - (3 & 5);
		int keyPointer = pointer;
		while (count >= 0) {
			// count is already decremented here, so the char just read lands at count + 1; the
			// char to its left reuses the same key char before pointer steps back.
			final char c = (char) ((-(-4) << -(-4) ^ (1 ^ 3) << (5 >> 2)) ^ (data.charAt(count--) ^ key.charAt(pointer)));
			returnCharArray[count + 1] = c;
			if (count >= 0) {
				returnCharArray[count] = (char) ((-(-5) << -(-3) ^ (4 ^ 5)) ^ (data.charAt(count--) ^ key.charAt(pointer--)));
			} else {
				// With an odd length, the leftmost char is decoded alone and the loop stops here.
				break;
			}
			if (pointer < 0)
				pointer = keyPointer;
		}
		return new String(returnCharArray);
    }

}
