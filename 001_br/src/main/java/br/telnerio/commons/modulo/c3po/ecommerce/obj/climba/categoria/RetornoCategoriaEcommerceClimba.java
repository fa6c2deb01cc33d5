/*
 * Wraps a Climba response whose "data" array Jackson binds to a list of CategoriaEcommerceClimba,
 * on top of RetornoRequisicaoClimba.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.categoria;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.RetornoRequisicaoClimba;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoCategoriaEcommerceClimba extends RetornoRequisicaoClimba{

	@JsonProperty("data")
	private List<CategoriaEcommerceClimba> data;

	public List<CategoriaEcommerceClimba> getData() {
		return data;
	}

	public void setData(List<CategoriaEcommerceClimba> data) {
		this.data = data;
	}
}
