/*
 * Payload for registering a characteristic. It sends the characteristic's name together with its
 * allowed values, and each value is an object that carries only a "name".
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CadastrarCaracteristicaEcommerceTrayCommerce {

	@JsonProperty("name")
	private String nome;

	/**
	 * The values go out under "PropertyValues". If this list is null, Jackson writes the key with
	 * a null value unless the mapper is set to skip nulls.
	 */
	@JsonProperty("PropertyValues")
	private List<CadastrarCaracteristicaPropertyValuesEcommerceTrayCommerce> listaCaracteristicas;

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
	 * @return the listaCaracteristicas
	 */
	public List<CadastrarCaracteristicaPropertyValuesEcommerceTrayCommerce> getListaCaracteristicas() {
		return listaCaracteristicas;
	}

	/**
	 * @param listaCaracteristicas the listaCaracteristicas to set
	 */
	public void setListaCaracteristicas(
			List<CadastrarCaracteristicaPropertyValuesEcommerceTrayCommerce> listaCaracteristicas) {
		this.listaCaracteristicas = listaCaracteristicas;
	}
	
	
	
	
	
	
}
