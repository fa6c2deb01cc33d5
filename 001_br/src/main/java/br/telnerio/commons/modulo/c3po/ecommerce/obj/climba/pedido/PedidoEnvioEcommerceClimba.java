/*
 * Holds one shipment entry of an order for JSON binding with Jackson. Each private field is tied
 * to an English JSON key by @JsonProperty, and the plain getters and setters do no checking or
 * conversion.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PedidoEnvioEcommerceClimba {

	/**
	 * The id is a boxed Long, so an absent or null JSON value leaves it null rather than zero.
	 */
	@JsonProperty(value = "id")
	private Long idEnvio;
	
	@JsonProperty(value = "description")
	private String descricaoEnvio;
	
	@JsonProperty(value = "identification")
	private String identificacaoEnvio;
	
	/**
	 * The name invoiceNumbem is used as it stands; the wire name "invoiceNumber" comes from the
	 * annotation, not from the field name.
	 */
	@JsonProperty(value = "invoiceNumber")
	private String invoiceNumbem;
	
	@JsonProperty(value = "invoiceAccessKey")
	private String invoiceAccessKey;
	
	@JsonProperty(value = "xmlUrl")
	private String xmlUrl;

	public Long getIdEnvio() {
		return idEnvio;
	}

	public void setIdEnvio(Long idEnvio) {
		this.idEnvio = idEnvio;
	}

	public String getDescricaoEnvio() {
		return descricaoEnvio;
	}

	public void setDescricaoEnvio(String descricaoEnvio) {
		this.descricaoEnvio = descricaoEnvio;
	}

	public String getIdentificacaoEnvio() {
		return identificacaoEnvio;
	}

	public void setIdentificacaoEnvio(String identificacaoEnvio) {
		this.identificacaoEnvio = identificacaoEnvio;
	}

	public String getInvoiceNumbem() {
		return invoiceNumbem;
	}

	public void setInvoiceNumbem(String invoiceNumbem) {
		this.invoiceNumbem = invoiceNumbem;
	}

	public String getInvoiceAccessKey() {
		return invoiceAccessKey;
	}

	public void setInvoiceAccessKey(String invoiceAccessKey) {
		this.invoiceAccessKey = invoiceAccessKey;
	}

	public String getXmlUrl() {
		return xmlUrl;
	}

	public void setXmlUrl(String xmlUrl) {
		this.xmlUrl = xmlUrl;
	}
	
	
}
