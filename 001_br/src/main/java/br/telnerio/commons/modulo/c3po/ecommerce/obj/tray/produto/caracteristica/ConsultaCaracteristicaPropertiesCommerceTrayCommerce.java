/*
 * One element of a "Properties" array, holding the characteristic object found under its
 * "Property" key.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsultaCaracteristicaPropertiesCommerceTrayCommerce {

	/**
	 * Despite its name, this field holds the characteristic (id, name, values) read from
	 * "Property", not a category.
	 */
	@JsonProperty("Property")
	private ConsultaCaracteristicaPropertyCommerceTrayCommerce consultaCategoria;

	/**
	 * @return the consultaCategoria
	 */
	public ConsultaCaracteristicaPropertyCommerceTrayCommerce getConsultaCategoria() {
		return consultaCategoria;
	}

	/**
	 * @param consultaCategoria the consultaCategoria to set
	 */
	public void setConsultaCategoria(ConsultaCaracteristicaPropertyCommerceTrayCommerce consultaCategoria) {
		this.consultaCategoria = consultaCategoria;
	}
	
}
