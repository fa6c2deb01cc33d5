/*
 * Pairs the JSON "code" number with the "body" object parsed into a ProdutoMercadoLivre; code
 * stays 0 when the key is absent.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.buscaanuncios;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RetornoAnuncios {

	@JsonProperty("code")
	private int code;

	@JsonProperty("body")
	private ProdutoMercadoLivre anuncio;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ProdutoMercadoLivre getAnuncio() {
		return anuncio;
	}

	public void setAnuncio(ProdutoMercadoLivre anuncio) {
		this.anuncio = anuncio;
	}
}
