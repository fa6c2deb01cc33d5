/*
 * Maps one carrier/shipping record of an order to and from JSON with Jackson. All six fields are
 * Strings bound through @JsonProperty, including the shipment date and status, and the accessors
 * pass values through unchanged.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PedidoTransportadoraEcommerceClimba {
	
	/**
	 * Unlike the Long idEnvio in PedidoEnvioEcommerceClimba, this one is a String read from
	 * "shippingId".
	 */
	@JsonProperty(value = "shippingId")
	private String idEnvio;
	
	/**
	 * Uses the same JSON key as in PedidoFaturadoEcommerceClimba, but here it has no NON_NULL
	 * rule, so a null value is written out as JSON null.
	 */
	@JsonProperty(value = "logisticOperatorId")
	private String idOperadorLogistico;
	
	@JsonProperty(value = "number")
	private String numero;
	
	@JsonProperty(value = "shipmentDate")
	private String dataEnvio;
	
	@JsonProperty(value = "status")
	private String status;
	
	@JsonProperty(value = "labelUrl")
	private String urlEtiqueta;

	public String getIdEnvio() {
		return idEnvio;
	}

	public void setIdEnvio(String idEnvio) {
		this.idEnvio = idEnvio;
	}

	public String getIdOperadorLogistico() {
		return idOperadorLogistico;
	}

	public void setIdOperadorLogistico(String idOperadorLogistico) {
		this.idOperadorLogistico = idOperadorLogistico;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getDataEnvio() {
		return dataEnvio;
	}

	public void setDataEnvio(String dataEnvio) {
		this.dataEnvio = dataEnvio;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUrlEtiqueta() {
		return urlEtiqueta;
	}

	public void setUrlEtiqueta(String urlEtiqueta) {
		this.urlEtiqueta = urlEtiqueta;
	}
	
	
}
