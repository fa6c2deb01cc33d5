/*
 * Holds one order as Jackson reads it from or writes it to JSON. Each field is bound to a JSON key
 * by its @JsonProperty name, so Java names and wire names differ; for example, the key "products"
 * fills listaProdutos. Nested objects carry the reference, shipping, payment, status and customer
 * data, and three lists hold products, notes and additional info. The class implements
 * PedidoEcommerce, so code written against that interface can take it. Getters and setters pass
 * values straight through with no checks, so callers share the same list instances.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PedidoCommerceHub2bEcommerce implements PedidoEcommerce {

	@JsonProperty("reference")
	private PedidoReferenceCommerceHub2bEcommerce referencia;

	@JsonProperty("shipping")
	private PedidoEntregaCommerceHub2bEcommerce entrega;

	@JsonProperty("payment")
	private PedidoPagamentoCommerceHub2bEcommerce pagamento;

	@JsonProperty("status")
	private PedidoStatusCommerceHub2bCommerce status;

	@JsonProperty("customer")
	private PedidoClienteCommerceHub2bEcommerce cliente;

	/**
	 * Dates stay as the raw strings from the payload, with no parsing or format check here, so
	 * callers must parse them.
	 */
	@JsonProperty("createdDate")
	private String dataCriacao;

	/**
	 * A key missing from the JSON leaves its field null, since no field has a default value; the
	 * same holds for every nested object and list in this class.
	 */
	@JsonProperty("canceledDate")
	private String dataCancelamento;

	@JsonProperty("products")
	private List<PedidoProdutoCommerceHub2bEcommerce> listaProdutos;

	@JsonProperty("orderNotes")
	private List<PedidoNotasCommerceHub2bEcommerce> listaNotas;

	/**
	 * The getter and setter names are built from this field's spelling, listaIformacaoAdicional,
	 * so they must keep matching it if the field is renamed.
	 */
	@JsonProperty("orderAdditionalInfos")
	private List<PedidoInformacaoAdicionalCommerceHub2bEcommerce> listaIformacaoAdicional;

	public PedidoReferenceCommerceHub2bEcommerce getReferencia() {
		return referencia;
	}

	public void setReferencia(PedidoReferenceCommerceHub2bEcommerce referencia) {
		this.referencia = referencia;
	}

	public PedidoEntregaCommerceHub2bEcommerce getEntrega() {
		return entrega;
	}

	public void setEntrega(PedidoEntregaCommerceHub2bEcommerce entrega) {
		this.entrega = entrega;
	}

	public PedidoPagamentoCommerceHub2bEcommerce getPagamento() {
		return pagamento;
	}

	public void setPagamento(PedidoPagamentoCommerceHub2bEcommerce pagamento) {
		this.pagamento = pagamento;
	}

	public PedidoStatusCommerceHub2bCommerce getStatus() {
		return status;
	}

	public void setStatus(PedidoStatusCommerceHub2bCommerce status) {
		this.status = status;
	}

	public PedidoClienteCommerceHub2bEcommerce getCliente() {
		return cliente;
	}

	public void setCliente(PedidoClienteCommerceHub2bEcommerce cliente) {
		this.cliente = cliente;
	}

	public String getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(String dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	public String getDataCancelamento() {
		return dataCancelamento;
	}

	public void setDataCancelamento(String dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
	}

	public List<PedidoProdutoCommerceHub2bEcommerce> getListaProdutos() {
		return listaProdutos;
	}

	public void setListaProdutos(List<PedidoProdutoCommerceHub2bEcommerce> listaProdutos) {
		this.listaProdutos = listaProdutos;
	}

	public List<PedidoNotasCommerceHub2bEcommerce> getListaNotas() {
		return listaNotas;
	}

	public void setListaNotas(List<PedidoNotasCommerceHub2bEcommerce> listaNotas) {
		this.listaNotas = listaNotas;
	}

	public List<PedidoInformacaoAdicionalCommerceHub2bEcommerce> getListaIformacaoAdicional() {
		return listaIformacaoAdicional;
	}

	public void setListaIformacaoAdicional(
			List<PedidoInformacaoAdicionalCommerceHub2bEcommerce> listaIformacaoAdicional) {
		this.listaIformacaoAdicional = listaIformacaoAdicional;
	}

	
}
