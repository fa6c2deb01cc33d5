/*
 * Holds one order as read from the commerce, implementing the shared PedidoEcommerce type: buyer,
 * contact data, delivery and billing addresses, payment, totals, products and shipping choice.
 * Values pass through unchanged; no field is derived from another and nothing is validated. Most
 * fields have a getter and a setter, while the three status fields at the end can only be read
 * here.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.DetalhePagamentoPedidoCommerceNuvemShopCommerce;
import java.util.List;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.cliente.ClientePedidoCommerceNuvemShopEcommerce;
import java.math.BigDecimal;

public class PedidoCommerceNuvemShopEcommerce implements br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce {

	/**
	 * The customer object is kept apart from the contact fields below, which are separate plain
	 * strings and are not filled from it.
	 */
	private ClientePedidoCommerceNuvemShopEcommerce cliente;
	/**
	 * Contact name, identification, phone and email are stored as given, with no format check.
	 */
	private String nomeContato;
	private String identificacaoContato;
	private String telefoneContato;
	private String emailContato;
	/**
	 * The delivery address is a nested object, while billing is spread over the flat cobranca
	 * fields below, so code that reads both must handle the two shapes.
	 */
	private EnderecoPedidoCommerceNuvemShopEcommerce enderecoEntrega;
	private String cobrancaCidade;
	private String cobrancaNome;
	private String cobrancaRua;
	private String cobrancaBairro;
	private String cobrancaComplemento;
	private String cobrancaNumero;
	private String cobrancaCep;
	private String cobrancaEstado;
	private String cobrancaPais;
	/**
	 * The order's id on the commerce side, kept as text.
	 */
	private String idPedidoNoEcommerce;
	private String anotacao;
	private String meioPagamento;
	/**
	 * Nested detail (method and installments) sits beside the plain meioPagamento text above, and
	 * the two are set independently.
	 */
	private DetalhePagamentoPedidoCommerceNuvemShopCommerce detalhePagamento;
	private String numeroPedido;
	/**
	 * Dates here are raw text with no parsing, so ordering or comparing them needs parsing by the
	 * caller.
	 */
	private String dataCriacao;
	/**
	 * Money values use BigDecimal to avoid binary rounding. They are never combined here, so
	 * valorTotal is not checked against desconto or custoFreteCliente.
	 */
	private BigDecimal desconto;
	private BigDecimal valorTotal;
	private BigDecimal custoFreteCliente;
	/**
	 * Raw List: elements come back as Object, so callers cast each one and the compiler checks no
	 * element type.
	 */
	private List listaProdutos;
	private String dataPagamento;
	/**
	 * Shipping type, option code and option name are plain text and are not linked to
	 * TipoEnvioPedidoNuvemShopEcommerce here.
	 */
	private String envioTipo;
	private String envioOpcaoCodigo;
	private String envioOpcao;

	public ClientePedidoCommerceNuvemShopEcommerce getCliente() {
		return cliente;
	}

	public void setCliente(ClientePedidoCommerceNuvemShopEcommerce cliente) {
		this.cliente = cliente;
	}

	public String getNomeContato() {
		return nomeContato;
	}

	public void setNomeContato(String nomeContato) {
		this.nomeContato = nomeContato;
	}

	public String getIdentificacaoContato() {
		return identificacaoContato;
	}

	public void setIdentificacaoContato(String identificacaoContato) {
		this.identificacaoContato = identificacaoContato;
	}

	public String getTelefoneContato() {
		return telefoneContato;
	}

	public void setTelefoneContato(String telefoneContato) {
		this.telefoneContato = telefoneContato;
	}

	public String getEmailContato() {
		return emailContato;
	}

	public void setEmailContato(String emailContato) {
		this.emailContato = emailContato;
	}

	public EnderecoPedidoCommerceNuvemShopEcommerce getEnderecoEntrega() {
		return enderecoEntrega;
	}

	public void setEnderecoEntrega(EnderecoPedidoCommerceNuvemShopEcommerce enderecoEntrega) {
		this.enderecoEntrega = enderecoEntrega;
	}

	public String getCobrancaCidade() {
		return cobrancaCidade;
	}

	public void setCobrancaCidade(String cobrancaCidade) {
		this.cobrancaCidade = cobrancaCidade;
	}

	public String getCobrancaNome() {
		return cobrancaNome;
	}

	public void setCobrancaNome(String cobrancaNome) {
		this.cobrancaNome = cobrancaNome;
	}

	public String getCobrancaRua() {
		return cobrancaRua;
	}

	public void setCobrancaRua(String cobrancaRua) {
		this.cobrancaRua = cobrancaRua;
	}

	public String getCobrancaBairro() {
		return cobrancaBairro;
	}

	public void setCobrancaBairro(String cobrancaBairro) {
		this.cobrancaBairro = cobrancaBairro;
	}

	public String getCobrancaComplemento() {
		return cobrancaComplemento;
	}

	public void setCobrancaComplemento(String cobrancaComplemento) {
		this.cobrancaComplemento = cobrancaComplemento;
	}

	public String getCobrancaNumero() {
		return cobrancaNumero;
	}

	public void setCobrancaNumero(String cobrancaNumero) {
		this.cobrancaNumero = cobrancaNumero;
	}

	public String getCobrancaCep() {
		return cobrancaCep;
	}

	public void setCobrancaCep(String cobrancaCep) {
		this.cobrancaCep = cobrancaCep;
	}

	public String getCobrancaEstado() {
		return cobrancaEstado;
	}

	public void setCobrancaEstado(String cobrancaEstado) {
		this.cobrancaEstado = cobrancaEstado;
	}

	public String getCobrancaPais() {
		return cobrancaPais;
	}

	public void setCobrancaPais(String cobrancaPais) {
		this.cobrancaPais = cobrancaPais;
	}

	public String getIdPedidoNoEcommerce() {
		return idPedidoNoEcommerce;
	}

	public void setIdPedidoNoEcommerce(String idPedidoNoEcommerce) {
		this.idPedidoNoEcommerce = idPedidoNoEcommerce;
	}

	public String getAnotacao() {
		return anotacao;
	}

	public void setAnotacao(String anotacao) {
		this.anotacao = anotacao;
	}

	public String getMeioPagamento() {
		return meioPagamento;
	}

	public void setMeioPagamento(String meioPagamento) {
		this.meioPagamento = meioPagamento;
	}

	public DetalhePagamentoPedidoCommerceNuvemShopCommerce getDetalhePagamento() {
		return detalhePagamento;
	}

	public void setDetalhePagamento(DetalhePagamentoPedidoCommerceNuvemShopCommerce detalhePagamento) {
		this.detalhePagamento = detalhePagamento;
	}

	public String getNumeroPedido() {
		return numeroPedido;
	}

	public void setNumeroPedido(String numeroPedido) {
		this.numeroPedido = numeroPedido;
	}

	public String getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(String dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public BigDecimal getCustoFreteCliente() {
		return custoFreteCliente;
	}

	public void setCustoFreteCliente(BigDecimal custoFreteCliente) {
		this.custoFreteCliente = custoFreteCliente;
	}

	/**
	 * Returns the list reference itself, so changes made through it show up in this order.
	 */
	public List getListaProdutos() {
		return listaProdutos;
	}

	public void setListaProdutos(List listaProdutos) {
		this.listaProdutos = listaProdutos;
	}

	public String getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(String dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public String getEnvioTipo() {
		return envioTipo;
	}

	public void setEnvioTipo(String envioTipo) {
		this.envioTipo = envioTipo;
	}

	public String getEnvioOpcaoCodigo() {
		return envioOpcaoCodigo;
	}

	public void setEnvioOpcaoCodigo(String envioOpcaoCodigo) {
		this.envioOpcaoCodigo = envioOpcaoCodigo;
	}

	public String getEnvioOpcao() {
		return envioOpcao;
	}

	public void setEnvioOpcao(String envioOpcao) {
		this.envioOpcao = envioOpcao;
	}
	/**
	 * These three have getters but no setters, so nothing in this class assigns them and a new
	 * instance reports null for each. They are plain text, and nothing here maps them to the
	 * status enums of this package.
	 */
	private String reacaoCancelamento;
	private String statusPagamento;
	private String statusPedido;

	public String getReacaoCancelamento() {
		return reacaoCancelamento;
	}

	public String getStatusPagamento() {
		return statusPagamento;
	}

	public String getStatusPedido() {
		return statusPedido;
	}
}
