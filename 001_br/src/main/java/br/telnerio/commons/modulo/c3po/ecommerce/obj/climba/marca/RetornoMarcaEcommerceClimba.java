/*
 * Wraps a Climba response whose "data" array Jackson binds to a list of MarcaEcommerceClimba, on
 * top of RetornoRequisicaoClimba.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.marca;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.RetornoRequisicaoClimba;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoMarcaEcommerceClimba  extends RetornoRequisicaoClimba{

	@JsonProperty("data")
	private List<MarcaEcommerceClimba> data;

	public List<MarcaEcommerceClimba> getData() {
		return data;
	}

	public void setData(List<MarcaEcommerceClimba> data) {
		this.data = data;
	}
}
