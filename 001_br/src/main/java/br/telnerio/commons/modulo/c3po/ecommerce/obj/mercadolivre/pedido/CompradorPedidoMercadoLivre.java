/*
 * Binds the buyer of a Mercado Livre order through Jackson: the id, first and last name, e-mail
 * and billing information.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoMercadoLivre;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CompradorPedidoMercadoLivre {

	@JsonProperty("id")
	private Long id;
	/**
	 * First and last name arrive as separate keys. Nothing here joins them, so a full name has to
	 * be built by whatever reads this object.
	 */
	@JsonProperty("first_name")
	private String firstName;
	@JsonProperty("last_name")
	private String lastName;
	@JsonProperty("email")
	private String email;
	/**
	 * Bound into CobrancaInformacaoMercadoLivre, not into the BillingInfo class of this package.
	 * It is null when the key is absent.
	 */
	@JsonProperty("billing_info")
	private CobrancaInformacaoMercadoLivre billingInfo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public CobrancaInformacaoMercadoLivre getBillingInfo() {
		return billingInfo;
	}

	public void setBillingInfo(CobrancaInformacaoMercadoLivre billingInfo) {
		this.billingInfo = billingInfo;
	}
}
