/*
 * Holds the customer block of an order as bound by Jackson. Each field is tied to a snake_case
 * JSON key through @JsonProperty, so the Java names differ from the wire names when reading and
 * writing. A customer carries one default address and a list of addresses as nested
 * EnderecoPedidoCommerceNuvemShopEcommerce objects. The billing data is kept as flat strings on
 * the customer itself. Accessors only read and write the fields, with no checks or copies.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.cliente;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.EnderecoPedidoCommerceNuvemShopEcommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ClientePedidoCommerceNuvemShopEcommerce {

	/**
	 * Boxed Long, so a missing or null "id" stays null rather than turning into zero.
	 */
	@JsonProperty("id")
	private Long idCliente;
	@JsonProperty("name")
	private String nome;
	@JsonProperty("email")
	private String email;
	@JsonProperty("identification")
	private String identificador;
	@JsonProperty("phone")
	private String telefone;
	@JsonProperty("note")
	private String anotacao;
	/**
	 * Same address type as each entry of the list below, but nothing here keeps the two in step,
	 * so the default address need not appear in the list.
	 */
	@JsonProperty("default_address")
	private EnderecoPedidoCommerceNuvemShopEcommerce enderecoPadrao;
	@JsonProperty("addresses")
	private List<EnderecoPedidoCommerceNuvemShopEcommerce> listaEndereco;
	/**
	 * Billing data is a set of separate strings rather than an address object; a caller who needs
	 * the billing address as one value must build it from these.
	 */
	@JsonProperty("billing_name")
	private String cobrancaNome;
	@JsonProperty("billing_phone")
	private String cobrancaTelefone;
	/**
	 * The key "billing_address" holds the street, while the house number arrives separately under
	 * "billing_number".
	 */
	@JsonProperty("billing_address")
	private String cobrancaRua;
	@JsonProperty("billing_number")
	private String cobrancaNumero;
	/**
	 * "billing_floor" is bound to the complement field.
	 */
	@JsonProperty("billing_floor")
	private String cobrancaComplemento;
	@JsonProperty("billing_locality")
	private String cobrancaBairro;
	@JsonProperty("billing_zipcode")
	private String cobrancaCep;
	@JsonProperty("billing_city")
	private String cobrancaCidade;
	@JsonProperty("billing_province")
	private String cobrancaEstado;
	@JsonProperty("billing_country")
	private String cobrancaPais;
	
	public Long getIdCliente() {
		return idCliente;
	}
	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getIdentificador() {
		return identificador;
	}
	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
	public String getTelefone() {
		return telefone;
	}
	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
	public String getAnotacao() {
		return anotacao;
	}
	public void setAnotacao(String anotacao) {
		this.anotacao = anotacao;
	}
	public EnderecoPedidoCommerceNuvemShopEcommerce getEnderecoPadrao() {
		return enderecoPadrao;
	}
	public void setEnderecoPadrao(EnderecoPedidoCommerceNuvemShopEcommerce enderecoPadrao) {
		this.enderecoPadrao = enderecoPadrao;
	}
	/**
	 * Returns the stored list itself, so changes made through it show in this object; it is null
	 * when the JSON had no "addresses".
	 */
	public List<EnderecoPedidoCommerceNuvemShopEcommerce> getListaEndereco() {
		return listaEndereco;
	}
	public void setListaEndereco(List<EnderecoPedidoCommerceNuvemShopEcommerce> listaEndereco) {
		this.listaEndereco = listaEndereco;
	}
	public String getCobrancaNome() {
		return cobrancaNome;
	}
	public void setCobrancaNome(String cobrancaNome) {
		this.cobrancaNome = cobrancaNome;
	}
	public String getCobrancaTelefone() {
		return cobrancaTelefone;
	}
	public void setCobrancaTelefone(String cobrancaTelefone) {
		this.cobrancaTelefone = cobrancaTelefone;
	}
	public String getCobrancaRua() {
		return cobrancaRua;
	}
	public void setCobrancaRua(String cobrancaRua) {
		this.cobrancaRua = cobrancaRua;
	}
	public String getCobrancaNumero() {
		return cobrancaNumero;
	}
	public void setCobrancaNumero(String cobrancaNumero) {
		this.cobrancaNumero = cobrancaNumero;
	}
	public String getCobrancaComplemento() {
		return cobrancaComplemento;
	}
	public void setCobrancaComplemento(String cobrancaComplemento) {
		this.cobrancaComplemento = cobrancaComplemento;
	}
	public String getCobrancaBairro() {
		return cobrancaBairro;
	}
	public void setCobrancaBairro(String cobrancaBairro) {
		this.cobrancaBairro = cobrancaBairro;
	}
	public String getCobrancaCep() {
		return cobrancaCep;
	}
	public void setCobrancaCep(String cobrancaCep) {
		this.cobrancaCep = cobrancaCep;
	}
	public String getCobrancaCidade() {
		return cobrancaCidade;
	}
	public void setCobrancaCidade(String cobrancaCidade) {
		this.cobrancaCidade = cobrancaCidade;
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
}
