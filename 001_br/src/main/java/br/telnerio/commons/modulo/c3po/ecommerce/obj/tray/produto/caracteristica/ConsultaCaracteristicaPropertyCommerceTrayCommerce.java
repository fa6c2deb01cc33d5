package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ConsultaCaracteristicaPropertyCommerceTrayCommerce {

	/**
	 * Integer, not int, so a missing id stays null instead of becoming 0.
	 */
	@JsonProperty("id")
	private Integer id;
	
	@JsonProperty("name")
	private String nome;
	
	/**
	 * Values are read into a different type from the one used when registering. The list is null
	 * when "PropertyValues" is absent.
	 */
	@JsonProperty("PropertyValues")
	private List<ProdutoCaracteristicaPropertyValuesObjetoCommerceTrayCommerce> listaValores;

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * @return the listaValores
	 */
	public List<ProdutoCaracteristicaPropertyValuesObjetoCommerceTrayCommerce> getListaValores() {
		return listaValores;
	}

	/**
	 * @param listaValores the listaValores to set
	 */
	public void setListaValores(List<ProdutoCaracteristicaPropertyValuesObjetoCommerceTrayCommerce> listaValores) {
		this.listaValores = listaValores;
	}

	
}
