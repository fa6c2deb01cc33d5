/*
 * Models one Climba order as Jackson reads it and implements PedidoEcommerce. Top-level keys map
 * to Portuguese-named fields, and nested objects for customer, payment, items, delivery address,
 * trackings and shipping are bound to their own Climba classes. Dates stay unparsed strings, money
 * is BigDecimal, and status is the raw integer code next to its text.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public class PedidoEcommerceClimba implements PedidoEcommerce {
	
	/**
	 * Climba's own order id, held as a String and separate from the sourceId, integrationId and
	 * orderGroupId keys that follow.
	 */
	@JsonProperty("id")
	private String idPedido;
	
	@JsonProperty("sourceId")
	private String codigoOrigem;
	
	@JsonProperty("sourceDescription")
	private String descricaoOrigem;
	
	@JsonProperty("integrationId")
	private String codigoIntegracao;
	
	@JsonProperty("orderGroupId")
	private String codigoAgrupadorPedido;
	
	/**
	 * Nested customer object, which carries its own shipping address distinct from receiverAddress
	 * below.
	 */
	@JsonProperty("customer")
	private PedidoClienteEcommerceClimba clienteClimba;
	
	/**
	 * Kept as the raw text from the response; no format or time zone is applied here, so any
	 * parsing falls to whoever reads it.
	 */
	@JsonProperty("orderDate")
	private String dataPedido;
	
	/**
	 * The field and its accessors use non-ASCII letters, so the source must be compiled with a
	 * matching encoding; the JSON key comes from the annotation.
	 */
	@JsonProperty("expirationDate")
	private String dataExpiraçãoPedido;
	
	/**
	 * Monetary values use BigDecimal, so decimal amounts from JSON keep their exact digits; none
	 * of them is checked against valorTotal in this class.
	 */
	@JsonProperty("discountValue")
	private BigDecimal valorDesconto;
	
	@JsonProperty("shippingValue")
	private BigDecimal valorFrete;
	
	@JsonProperty("additionValue")
	private BigDecimal valorAdicional;
	
	@JsonProperty("totalValue")
	private BigDecimal valorTotal;
	
	/**
	 * Numeric status code as sent by Climba, stored as Integer so a missing key stays null rather
	 * than 0; descricaoStatus holds its text.
	 */
	@JsonProperty("status")
	private Integer status;
	
	@JsonProperty("statusDescription")
	private String descricaoStatus;
	
	/**
	 * Payment details bound to their own class; null when the response has no payment key.
	 */
	@JsonProperty("payment")
	private PedidoPagamentoEcommerceClimba pagamentoPedidoClimba;
	
	/**
	 * Integer for the same reason as status: an absent key leaves null, not zero installments.
	 */
	@JsonProperty("installmentQuantity")
	private Integer quantidadeParcelas;
	
	@JsonProperty("customerComment")
	private String comentarioCliente;
	
	@JsonProperty("orderNote")
	private String observacaoPedido;
	
	/**
	 * Stays null, not empty, when the response has no items key, so code that iterates it must
	 * guard against null.
	 */
	@JsonProperty("items")
	private List<PedidoItemEcommerceClimba> listaItens;
	
	@JsonProperty("receiverAddress")
	private PedidoEnderecoEcommerceClimba enderecoEntrega;
	
	/**
	 * Tracking entries bound from orderTrackings, each a PedidoTransportadoraEcommerceClimba; null
	 * when the key is absent.
	 */
	@JsonProperty("orderTrackings")
	private List<PedidoTransportadoraEcommerceClimba> listaOrdemTranpostadora;

	/**
	 * Shipping details object, bound separately from the tracking list above.
	 */
	@JsonProperty("shipping")
	private PedidoEnvioEcommerceClimba envio;
	
	public String getIdPedido() {
		return idPedido;
	}
	public void setIdPedido(String idPedido) {
		this.idPedido = idPedido;
	}
	
	public String getCodigoOrigem() {
		return codigoOrigem;
	}
	public void setCodigoOrigem(String codigoOrigem) {
		this.codigoOrigem = codigoOrigem;
	}
	
	public String getDescricaoOrigem() {
		return descricaoOrigem;
	}
	public void setDescricaoOrigem(String descricaoOrigem) {
		this.descricaoOrigem = descricaoOrigem;
	}
	
	public String getCodigoIntegracao() {
		return codigoIntegracao;
	}
	public void setCodigoIntegracao(String codigoIntegracao) {
		this.codigoIntegracao = codigoIntegracao;
	}
	
	public String getCodigoAgrupadorPedido() {
		return codigoAgrupadorPedido;
	}
	public void setCodigoAgrupadorPedido(String codigoAgrupadorPedido) {
		this.codigoAgrupadorPedido = codigoAgrupadorPedido;
	}
	
	public PedidoClienteEcommerceClimba getClienteClimba() {
		return clienteClimba;
	}
	public void setClienteClimba(PedidoClienteEcommerceClimba clienteClimba) {
		this.clienteClimba = clienteClimba;
	}
	
	public String getDataPedido() {
		return dataPedido;
	}
	public void setDataPedido(String dataPedido) {
		this.dataPedido = dataPedido;
	}
	
	public String getDataExpiraçãoPedido() {
		return dataExpiraçãoPedido;
	}
	public void setDataExpiraçãoPedido(String dataExpiraçãoPedido) {
		this.dataExpiraçãoPedido = dataExpiraçãoPedido;
	}
	
	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}
	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}
	
	public BigDecimal getValorFrete() {
		return valorFrete;
	}
	public void setValorFrete(BigDecimal valorFrete) {
		this.valorFrete = valorFrete;
	}
	
	public BigDecimal getValorAdicional() {
		return valorAdicional;
	}
	public void setValorAdicional(BigDecimal valorAdicional) {
		this.valorAdicional = valorAdicional;
	}
	
	public BigDecimal getValorTotal() {
		return valorTotal;
	}
	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
	
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	public String getDescricaoStatus() {
		return descricaoStatus;
	}
	public void setDescricaoStatus(String descricaoStatus) {
		this.descricaoStatus = descricaoStatus;
	}
	
	public PedidoPagamentoEcommerceClimba getPagamentoPedidoClimba() {
		return pagamentoPedidoClimba;
	}
	public void setPagamentoPedidoClimba(PedidoPagamentoEcommerceClimba pagamentoPedidoClimba) {
		this.pagamentoPedidoClimba = pagamentoPedidoClimba;
	}
	
	public Integer getQuantidadeParcelas() {
		return quantidadeParcelas;
	}
	public void setQuantidadeParcelas(Integer quantidadeParcelas) {
		this.quantidadeParcelas = quantidadeParcelas;
	}
	
	public String getComentarioCliente() {
		return comentarioCliente;
	}
	public void setComentarioCliente(String comentarioCliente) {
		this.comentarioCliente = comentarioCliente;
	}
	
	public String getObservacaoPedido() {
		return observacaoPedido;
	}
	public void setObservacaoPedido(String observacaoPedido) {
		this.observacaoPedido = observacaoPedido;
	}
	
	public List<PedidoItemEcommerceClimba> getListaItens() {
		return listaItens;
	}
	public void setListaItens(List<PedidoItemEcommerceClimba> listaItens) {
		this.listaItens = listaItens;
	}
	
	public PedidoEnderecoEcommerceClimba getEnderecoEntrega() {
		return enderecoEntrega;
	}
	public void setEnderecoEntrega(PedidoEnderecoEcommerceClimba enderecoEntrega) {
		this.enderecoEntrega = enderecoEntrega;
	}
	
	public List<PedidoTransportadoraEcommerceClimba> getListaOrdemTranpostadora() {
		return listaOrdemTranpostadora;
	}
	public void setListaOrdemTranpostadora(List<PedidoTransportadoraEcommerceClimba> listaOrdemTranpostadora) {
		this.listaOrdemTranpostadora = listaOrdemTranpostadora;
	}
	
	public PedidoEnvioEcommerceClimba getEnvio() {
		return envio;
	}
	public void setEnvio(PedidoEnvioEcommerceClimba envio) {
		this.envio = envio;
	}

}
