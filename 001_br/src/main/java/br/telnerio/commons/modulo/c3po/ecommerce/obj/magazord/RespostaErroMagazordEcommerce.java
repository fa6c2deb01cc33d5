package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Error body; each key absent from the response stays null, so callers must allow any of these to
 * be null.
 */
public class RespostaErroMagazordEcommerce {

	@JsonProperty("anuncio")
	private String anuncio;
	
	@JsonProperty("codigoProduto")
	private String codigoProduto;
	
	@JsonProperty("tabelaPreco")
	private String tabelaPreco;
	
	/**
	 * JSON key is "message", unlike the Portuguese field name.
	 */
	@JsonProperty("message")
	private String mensagem;

	/**
	 * @return the anuncio
	 */
	public String getAnuncio() {
		return anuncio;
	}

	/**
	 * @param anuncio the anuncio to set
	 */
	public void setAnuncio(String anuncio) {
		this.anuncio = anuncio;
	}

	/**
	 * @return the codigoProduto
	 */
	public String getCodigoProduto() {
		return codigoProduto;
	}

	/**
	 * @param codigoProduto the codigoProduto to set
	 */
	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	/**
	 * @return the tabelaPreco
	 */
	public String getTabelaPreco() {
		return tabelaPreco;
	}

	/**
	 * @param tabelaPreco the tabelaPreco to set
	 */
	public void setTabelaPreco(String tabelaPreco) {
		this.tabelaPreco = tabelaPreco;
	}

	/**
	 * @return the mensagem
	 */
	public String getMensagem() {
		return mensagem;
	}

	/**
	 * @param mensagem the mensagem to set
	 */
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
	
}
