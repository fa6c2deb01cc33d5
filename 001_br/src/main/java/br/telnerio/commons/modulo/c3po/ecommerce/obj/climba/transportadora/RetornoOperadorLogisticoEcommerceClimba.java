/*
 * Maps a request response whose "data" array holds logistics operators, on top of whatever the
 * RetornoRequisicaoClimba base type already maps.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.transportadora;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.RetornoRequisicaoClimba;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoOperadorLogisticoEcommerceClimba extends RetornoRequisicaoClimba {

	/**
	 * The field has no access modifier, so classes in this package can read and write it directly,
	 * bypassing the accessors.
	 */
	@JsonProperty("data")
	List<OperadorLogisticoEcommerceClimba> listaOperadorLogistico;

	public List<OperadorLogisticoEcommerceClimba> getListaOperadorLogistico() {
		return listaOperadorLogistico;
	}

	public void setListaOperadorLogistico(List<OperadorLogisticoEcommerceClimba> listaOperadorLogistico) {
		this.listaOperadorLogistico = listaOperadorLogistico;
	}

}
