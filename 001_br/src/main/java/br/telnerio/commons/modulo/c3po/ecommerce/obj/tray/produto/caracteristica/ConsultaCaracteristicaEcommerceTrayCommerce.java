/*
 * Maps a "Properties" JSON array to a list of entries, each wrapping one characteristic under
 * "Property".
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class ConsultaCaracteristicaEcommerceTrayCommerce {

	
	/**
	 * Starting with an empty list means that when "Properties" is missing, the getter returns an
	 * empty list rather than null.
	 */
	@JsonProperty("Properties")
	private List<ConsultaCaracteristicaPropertiesCommerceTrayCommerce> caracteristica = new ArrayList<>();

	/**
	 * @return the caracteristica
	 */
	public List<ConsultaCaracteristicaPropertiesCommerceTrayCommerce> getCaracteristica() {
		return caracteristica;
	}

	/**
	 * @param caracteristica the caracteristica to set
	 */
	public void setCaracteristica(List<ConsultaCaracteristicaPropertiesCommerceTrayCommerce> caracteristica) {
		this.caracteristica = caracteristica;
	}
	

	
	
	
}
