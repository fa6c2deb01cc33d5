/*
 * One row of a size table, bound by Jackson: the row's id, its attribute list and the validate_row
 * flag. TabelaMedidaML holds these under its rows key.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.tabelamedida;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TabelaMedidaColunaML {

	@JsonProperty("id")
    private String id;
	@JsonProperty("attributes")
    private List<TabelaMedidaAtributoML> atributos;
	/**
	 * Primitive boolean, so a missing validate_row reads as false.
	 */
	@JsonProperty("validate_row")
    private boolean validar;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public List<TabelaMedidaAtributoML> getAtributos() {
		return atributos;
	}
	public void setAtributos(List<TabelaMedidaAtributoML> atributos) {
		this.atributos = atributos;
	}
	public boolean isValidar() {
		return validar;
	}
	public void setValidar(boolean validar) {
		this.validar = validar;
	}
	
	
}
