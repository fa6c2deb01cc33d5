/*
 * Identifies an order by tenant, order id, store, source and destination, each a string bound to a
 * JSON key, plus a nested system object.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PedidoReferenceCommerceHub2bEcommerce {
	@JsonProperty("idTenant")
	private String idTenant;
	/**
	 * The key "id" fills idPedido rather than a field named id, so the Java and JSON names differ
	 * here.
	 */
	@JsonProperty("id")
	private String idPedido;
	@JsonProperty("store")
	private String store;
	/**
	 * The virtual value is kept as a string, not a boolean, so whatever text the payload sends is
	 * stored as is.
	 */
	@JsonProperty("virtual")
	private String virtual;
	@JsonProperty("source")
	private String source;
	@JsonProperty("destination")
	private String destino;
	@JsonProperty("system")
	private PedidoReferenceSystemCommerceHub2bEcommerce system;

	public String getIdTenant() {
		return idTenant;
	}

	public void setIdTenant(String idTenant) {
		this.idTenant = idTenant;
	}

	public String getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(String idPedido) {
		this.idPedido = idPedido;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getVirtual() {
		return virtual;
	}

	public void setVirtual(String virtual) {
		this.virtual = virtual;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDestino() {
		return destino;
	}

	public void setDestino(String destino) {
		this.destino = destino;
	}

	public PedidoReferenceSystemCommerceHub2bEcommerce getSystem() {
		return system;
	}

	public void setSystem(PedidoReferenceSystemCommerceHub2bEcommerce system) {
		this.system = system;
	}

	

}
