/*
 * Maps an image object whose id is bound through getId and setId and whose "variations" list holds
 * ImagemProdutoVariationsMercadoLivre entries. Its static decodificar rebuilds text from an
 * encoded string, keyed by the caller's class and method names.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ImagemProdutoMercadoLivre {

	private String id;
	
	/**
	 * NON_NULL leaves "variations" out of written JSON while the list is null, so an image built
	 * from just an id serializes with the id alone.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("variations")
	private List<ImagemProdutoVariationsMercadoLivre> listaVariations;
	
	/**
	 * Jackson needs this no-argument constructor to create instances when reading, because
	 * otherwise the id constructor would be the only one.
	 */
	public ImagemProdutoMercadoLivre() {};

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * 
	 * @param id
	 */
	public ImagemProdutoMercadoLivre(String id) {
		super();
		this.id = id;
		
	}
	/**
	 * @return the listaVariations
	 */
	public List<ImagemProdutoVariationsMercadoLivre> getListaVariations() {
		return listaVariations;
	}
	/**
	 * @param listaVariations the listaVariations to set
	 */
	public void setListaVariations(List<ImagemProdutoVariationsMercadoLivre> listaVariations) {
		this.listaVariations = listaVariations;
	}

	/*
	 * Decodes an obfuscated string; the key is built from the calling class and method name.
	 */
    public static String decodificar(Object object) {
		final String data = (String) object;
		final StackTraceElement element = new LinkageError().getStackTrace()[-(-1)];
		final StringBuffer sb = new StringBuffer(element.getMethodName());
		sb.insert(3 & 4, element.getClassName());
		final String key = sb.toString();
		final int bytes = data.length();
		int pointer = key.length() - (3 & 5);
		final char[] returnCharArray = new char[bytes];
		// -(-1) is 1, so count starts at the last data index; empty input skips the loop and
		// yields an empty string.
		int count = bytes - -(-1);
		int keyPointer = pointer;
		while (count >= 0) {
			final char c = (char) ((-(-3)) ^ (data.charAt(count--) ^ key.charAt(pointer)));
			returnCharArray[count + 1] = c;
			if (count >= 0) {
				returnCharArray[count] = (char) (
				(-(-4) << -(-4) ^ (-(-3) ^ -(-5)) << (2 ^ 3)) ^ 
					(data.charAt(count--) ^ key.charAt(pointer--)));
			} else {
				break;
			}
			if (pointer < 0)
				pointer = keyPointer;
		}
		return new String(returnCharArray);
    }
}
