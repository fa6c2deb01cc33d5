/*
 * Wraps a Climba response whose "data" array Jackson binds to a list of AtributoEcommerceClimba,
 * alongside the fields inherited from RetornoRequisicaoClimba.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributo;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.RetornoRequisicaoClimba;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoAtributoEcommerceClimba extends RetornoRequisicaoClimba{
	
	@JsonProperty("data")
	List<AtributoEcommerceClimba> data;

	public List<AtributoEcommerceClimba> getData() {
		return data;
	}

	public void setData(List<AtributoEcommerceClimba> data) {
		this.data = data;
	}
}
