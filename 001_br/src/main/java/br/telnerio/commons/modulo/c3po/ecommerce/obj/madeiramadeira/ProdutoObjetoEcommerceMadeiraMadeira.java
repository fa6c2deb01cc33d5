package br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira;

import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ProdutoObjetoEcommerceMadeiraMadeira {

	@JsonProperty("mm_product_id")
	private String idProdutoMM;
	
	@JsonProperty("description")
	private String descricao;
	
	@JsonProperty("sku")
	private String idProduto;
	
	@JsonProperty("ean")
	private String ean;
	
	/**
	 * Kept out of JSON entirely, so it is only filled by Java code.
	 */
	@JsonIgnore
	private StatusProdutoEcommerce status;
	
	/**
	 * The JSON "status" key binds here as a nested object, not to the status field.
	 */
	@JsonProperty("status")
	private StatusProdutoObjEcommerceMadeiraMadeira statusObj;

	/**
	 * @return the idProdutoMM
	 */
	public String getIdProdutoMM() {
		return idProdutoMM;
	}

	/**
	 * @param idProdutoMM the idProdutoMM to set
	 */
	public void setIdProdutoMM(String idProdutoMM) {
		this.idProdutoMM = idProdutoMM;
	}

	/**
	 * @return the descricao
	 */
	public String getDescricao() {
		return descricao;
	}

	/**
	 * @param descricao the descricao to set
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * @return the idProduto
	 */
	public String getIdProduto() {
		return idProduto;
	}

	/**
	 * @param idProduto the idProduto to set
	 */
	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}

	/**
	 * @return the ean
	 */
	public String getEan() {
		return ean;
	}

	/**
	 * @param ean the ean to set
	 */
	public void setEan(String ean) {
		this.ean = ean;
	}

	/**
	 * @return the status
	 */
	public StatusProdutoEcommerce getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(StatusProdutoEcommerce status) {
		this.status = status;
	}

	/**
	 * @return the statusObj
	 */
	public StatusProdutoObjEcommerceMadeiraMadeira getStatusObj() {
		return statusObj;
	}

	/**
	 * @param statusObj the statusObj to set
	 */
	public void setStatusObj(StatusProdutoObjEcommerceMadeiraMadeira statusObj) {
		this.statusObj = statusObj;
	}
	
}
