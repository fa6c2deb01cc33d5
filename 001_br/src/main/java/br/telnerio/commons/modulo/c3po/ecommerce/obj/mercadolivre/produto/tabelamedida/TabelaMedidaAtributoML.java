/*
 * Maps one size-chart attribute: its id, plus a list of TabelaMedidaValorML entries that the JSON
 * key values fills as valores.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.tabelamedida;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TabelaMedidaAtributoML {

	@JsonProperty("id")
	private String id;
	/**
	 * The getter returns this same list instance, so edits made through it change the object.
	 */
	@JsonProperty("values")
	private List<TabelaMedidaValorML> valores;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public List<TabelaMedidaValorML> getValores() {
		return valores;
	}
	public void setValores(List<TabelaMedidaValorML> valores) {
		this.valores = valores;
	}
}
