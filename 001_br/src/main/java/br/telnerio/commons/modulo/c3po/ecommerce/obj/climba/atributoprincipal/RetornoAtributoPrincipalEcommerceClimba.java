/*
 * Wraps a Climba response whose "data" array Jackson binds to a list of
 * AtributoPrincipalEcommerceClimba; the list stays null when the key is absent.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributoprincipal;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.RetornoRequisicaoClimba;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoAtributoPrincipalEcommerceClimba extends RetornoRequisicaoClimba{

	@JsonProperty("data")
	List<AtributoPrincipalEcommerceClimba> data;

	public List<AtributoPrincipalEcommerceClimba> getData() {
		return data;
	}

	public void setData(List<AtributoPrincipalEcommerceClimba> data) {
		this.data = data;
	}
}
