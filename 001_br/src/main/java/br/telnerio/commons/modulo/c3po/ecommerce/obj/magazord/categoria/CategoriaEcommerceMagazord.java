package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Category sent to and read from JSON. Only id and pai are left out when null; nome and descricao
 * are always written.
 */
public class CategoriaEcommerceMagazord {

	/**
	 * Omitted when null, so a category without an id is sent with no "id" key.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("id")
	private Long idCategoria;
	
	@JsonProperty("nome")
	private String nomeCategoria;
	
	/**
	 * Omitted when null, so a category without a parent is sent with no "pai" key.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("pai")
	private Long idPaiCategoria;
	
	@JsonProperty("descricao")
	private String descricaoCategoria;

	/**
	 * @return the idCategoria
	 */
	public Long getIdCategoria() {
		return idCategoria;
	}

	/**
	 * @param idCategoria the idCategoria to set
	 */
	public void setIdCategoria(Long idCategoria) {
		this.idCategoria = idCategoria;
	}

	/**
	 * @return the nomeCategoria
	 */
	public String getNomeCategoria() {
		return nomeCategoria;
	}

	/**
	 * @param nomeCategoria the nomeCategoria to set
	 */
	public void setNomeCategoria(String nomeCategoria) {
		this.nomeCategoria = nomeCategoria;
	}

	/**
	 * @return the idPaiCategoria
	 */
	public Long getIdPaiCategoria() {
		return idPaiCategoria;
	}

	/**
	 * @param idPaiCategoria the idPaiCategoria to set
	 */
	public void setIdPaiCategoria(Long idPaiCategoria) {
		this.idPaiCategoria = idPaiCategoria;
	}

	/**
	 * @return the descricaoCategoria
	 */
	public String getDescricaoCategoria() {
		return descricaoCategoria;
	}

	/**
	 * @param descricaoCategoria the descricaoCategoria to set
	 */
	public void setDescricaoCategoria(String descricaoCategoria) {
		this.descricaoCategoria = descricaoCategoria;
	}
	
}
