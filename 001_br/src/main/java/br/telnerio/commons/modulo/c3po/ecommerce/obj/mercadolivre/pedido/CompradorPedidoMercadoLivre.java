package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

public class CompradorPedidoMercadoLivre {

	private String id;
	private String firstName;
	private String lastName;
	private String email;

	public String getId() {
		return id;
	}

	public void setId(String id) {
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
	private String billingInfo;

	public String getBillingInfo() {
		return billingInfo;
	}
}
