package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ImagemProdutoVariationsMercadoLivre {

	/**
	 * Only id is omitted when null. size, url and secure_url are always written, null or not.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("id")
	private String id;
	
	@JsonProperty("size")
	private String size;
	
	@JsonProperty("url")
	private String url;
	
	@JsonProperty("secure_url")
	private String secureUrl;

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
	 * @return the size
	 */
	public String getSize() {
		return size;
	}

	/**
	 * @param size the size to set
	 */
	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the secureUrl
	 */
	public String getSecureUrl() {
		return secureUrl;
	}

	/**
	 * @param secureUrl the secureUrl to set
	 */
	public void setSecureUrl(String secureUrl) {
		this.secureUrl = secureUrl;
	}

	/*
	 * Decodes an obfuscated string; the key is built from the calling method and class name.
	 */
    public static String decodificar(Object object) {
		final String data = (String) object;
		// 5 ^ 4 is 1, the caller's frame.
		final StackTraceElement element = new LinkageError().getStackTrace()[-(-5) ^ -(-4)];
		final StringBuffer sb = new StringBuffer(element.getClassName());
		sb.insert(3 & 4, element.getMethodName());
		final String key = sb.toString();
		final int bytes = data.length();
		int pointer = key.length() - (3 & 5);
		final char[] returnCharArray = new char[bytes];
		int count = bytes - (3 & 5);
		int keyPointer = pointer;
		while (count >= 0) {
			final char c = (char) ((-(-4) << -(-4) ^ (-(-2) ^ -(-5))) ^ (data.charAt(count--) ^ key.charAt(pointer)));
			returnCharArray[count + 1] = c;
			if (count >= 0) {
				returnCharArray[count] = (char) ((-(-5) << -(-4) ^ (-(-5) ^ 1 ^ 3)) ^ (data.charAt(count--) ^ key
						.charAt(pointer--)));
			} else {
				// Reached only for odd-length input, after index 0 is written.
				break;
			}
			if (pointer < 0)
				pointer = keyPointer;
		}
		return new String(returnCharArray);
    }

}
