/*
 * Binds the full order object: status and monetary totals, the embedded customer, a coupon, and
 * lists of items, payments, URLs and marketplace orders. The item, payment and marketplace lists
 * hold wrapper objects, so a payment is reached as
 * getListaPagamentos().get(i).getPagamentoPedido(). Dates are plain strings and amounts are
 * BigDecimal. Nothing is computed or validated here, so every total is exactly the value sent in
 * the JSON. The class implements PedidoEcommerce, so it can be handled through that type along
 * with PedidoCompletoOrderEcommerceTrayCommerce.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.ClienteEcommerceTrayCommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public class PedidoCompletoEcommerceTrayCommerce implements PedidoEcommerce {

	/**
	 * Bound from id; each item and payment carries its own order_id as a separate field, and no
	 * code here ties them to this value.
	 */
	@JsonProperty("id")
	private Long idPedidoEcommerce;

	@JsonProperty("customer_id")
	private Long idClienteEcommerce;

	@JsonProperty("status")
	private String status;

	/**
	 * partial_total, taxes, discount, shipment_value and total are stored side by side; none is
	 * derived from the others here, so total is whatever the source sent.
	 */
	@JsonProperty("partial_total")
	private BigDecimal valorParcial;

	@JsonProperty("taxes")
	private BigDecimal valorTaxas;

	@JsonProperty("discount")
	private BigDecimal valorDesconto;

	@JsonProperty("point_sale")
	private String pontoVenda;

	/**
	 * shipment is a text field, while shipment_value below holds the shipping charge as an amount.
	 */
	@JsonProperty("shipment")
	private String envio;

	@JsonProperty("shipment_value")
	private BigDecimal valorEnvio;

	@JsonProperty("total")
	private BigDecimal valorTotal;

	@JsonProperty("payment_method")
	private String meioPagamento;

	/**
	 * The rate tied to the payment method is kept as a BigDecimal next to the payment_method
	 * label, with no calculation applied.
	 */
	@JsonProperty("payment_method_rate")
	private BigDecimal taxaMeioPagamento;

	/**
	 * payment_date and date are raw strings with no parsing, so their format is whatever the JSON
	 * holds.
	 */
	@JsonProperty("payment_date")
	private String dataPagamento;
	
	@JsonProperty("date")
	private String dataCriacao;

	/**
	 * Integer rather than int, so an absent installment key leaves null instead of 0.
	 */
	@JsonProperty("installment")
	private Integer quantidadeParcelas;
	
	@JsonProperty("customer_note")
	private String anotacao;

	/**
	 * The capitalised Customer key holds the nested customer object, separate from customer_id,
	 * which carries only its id.
	 */
	@JsonProperty("Customer")
	private ClienteEcommerceTrayCommerce cliente;

	/**
	 * Each element is a wrapper whose item sits under the same key name, so an item is read as
	 * getListaItens().get(i).getItemPedido(); the list stays null if the key is absent.
	 */
	@JsonProperty("ProductsSold")
	private List<ItemListaPedidoCompletoEcommerceTrayCommerce> listaItens;

	/**
	 * Payment works the same way: the array holds wrappers, and each payment is read through
	 * getPagamentoPedido().
	 */
	@JsonProperty("Payment")
	private List<PagamentoListaPedidoCompletoEcommerceTrayCommerce> listaPagamentos;

	/**
	 * Unlike items and payments, urls elements are bound directly, with no wrapper object around
	 * each one.
	 */
	@JsonProperty("urls")
	private List<UrlsPedidoCompletoEcommerceTrayCommerce> listaUrls;
	
	/**
	 * coupon is a single object, not a list, and stays null when the JSON has no coupon key.
	 */
	@JsonProperty("coupon")
	private CupomPedidoCompletoEcommerceTrayEcommerce cupom;

	/**
	 * A list of wrappers, each holding its marketplace entry under the same MarketplaceOrder key.
	 */
	@JsonProperty("MarketplaceOrder")
	private List<ListaMarketPlaceOrderPedidoCompletoTrayEcommerce> listaMarketPlaceOrder;

	

	public Long getIdPedidoEcommerce() {
		return idPedidoEcommerce;
	}

	public void setIdPedidoEcommerce(Long idPedidoEcommerce) {
		this.idPedidoEcommerce = idPedidoEcommerce;
	}

	public Long getIdClienteEcommerce() {
		return idClienteEcommerce;
	}

	public void setIdClienteEcommerce(Long idClienteEcommerce) {
		this.idClienteEcommerce = idClienteEcommerce;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(String dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	public BigDecimal getValorParcial() {
		return valorParcial;
	}

	public void setValorParcial(BigDecimal valorParcial) {
		this.valorParcial = valorParcial;
	}

	public BigDecimal getValorTaxas() {
		return valorTaxas;
	}

	public void setValorTaxas(BigDecimal valorTaxas) {
		this.valorTaxas = valorTaxas;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public String getPontoVenda() {
		return pontoVenda;
	}

	public void setPontoVenda(String pontoVenda) {
		this.pontoVenda = pontoVenda;
	}

	public String getEnvio() {
		return envio;
	}

	public void setEnvio(String envio) {
		this.envio = envio;
	}

	public BigDecimal getValorEnvio() {
		return valorEnvio;
	}

	public void setValorEnvio(BigDecimal valorEnvio) {
		this.valorEnvio = valorEnvio;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public String getMeioPagamento() {
		return meioPagamento;
	}

	public void setMeioPagamento(String meioPagamento) {
		this.meioPagamento = meioPagamento;
	}

	public BigDecimal getTaxaMeioPagamento() {
		return taxaMeioPagamento;
	}

	public void setTaxaMeioPagamento(BigDecimal taxaMeioPagamento) {
		this.taxaMeioPagamento = taxaMeioPagamento;
	}

	public String getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(String dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public Integer getQuantidadeParcelas() {
		return quantidadeParcelas;
	}

	public void setQuantidadeParcelas(Integer quantidadeParcelas) {
		this.quantidadeParcelas = quantidadeParcelas;
	}

	public String getAnotacao() {
		return anotacao;
	}

	public void setAnotacao(String anotacao) {
		this.anotacao = anotacao;
	}

	public ClienteEcommerceTrayCommerce getCliente() {
		return cliente;
	}

	public void setCliente(ClienteEcommerceTrayCommerce cliente) {
		this.cliente = cliente;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this order.
	 */
	public List<ItemListaPedidoCompletoEcommerceTrayCommerce> getListaItens() {
		return listaItens;
	}

	public void setListaItens(List<ItemListaPedidoCompletoEcommerceTrayCommerce> listaItens) {
		this.listaItens = listaItens;
	}

	public List<PagamentoListaPedidoCompletoEcommerceTrayCommerce> getListaPagamentos() {
		return listaPagamentos;
	}

	public void setListaPagamentos(List<PagamentoListaPedidoCompletoEcommerceTrayCommerce> listaPagamentos) {
		this.listaPagamentos = listaPagamentos;
	}

	public List<UrlsPedidoCompletoEcommerceTrayCommerce> getListaUrls() {
		return listaUrls;
	}

	public void setListaUrls(List<UrlsPedidoCompletoEcommerceTrayCommerce> listaUrls) {
		this.listaUrls = listaUrls;
	}

	public CupomPedidoCompletoEcommerceTrayEcommerce getCupom() {
		return cupom;
	}

	public void setCupom(CupomPedidoCompletoEcommerceTrayEcommerce cupom) {
		this.cupom = cupom;
	}

	public List<ListaMarketPlaceOrderPedidoCompletoTrayEcommerce> getListaMarketPlaceOrder() {
		return listaMarketPlaceOrder;
	}

	public void setListaMarketPlaceOrder(List<ListaMarketPlaceOrderPedidoCompletoTrayEcommerce> listaMarketPlaceOrder) {
		this.listaMarketPlaceOrder = listaMarketPlaceOrder;
	}
	
	


}
