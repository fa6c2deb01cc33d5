/*
 * Describes the customer of a Climba order as bound by Jackson, mapping English JSON keys to
 * Portuguese-named fields, with nested lists of documents and phones and a nested address. Birth
 * date and gender stay raw strings with no parsing. Two static string helpers sit alongside: one
 * XORs characters with two fixed masks, the other only casts its argument.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PedidoClienteEcommerceClimba {

	@JsonProperty("id")
	private String idCliente;
	
	@JsonProperty("marketplaceId")
	private String idMarketPlace;
	
	@JsonProperty("name")
	private String nome;
	
	@JsonProperty("tradeName")
	private String nomeFantasia;
	
	@JsonProperty("contactName")
	private String nomeContato;
	
	@JsonProperty("gender")
	private String genero;
	
	/**
	 * Kept as the response's raw text; no date format is checked here.
	 */
	@JsonProperty("birthDate")
	private String dataNascimento;
	
	/**
	 * Both lists stay null, not empty, when their key is missing from the response.
	 */
	@JsonProperty("documents")
	private List<PedidoClienteDocumentoEcommerceClimba> listaTipoDocumentos;
	
	@JsonProperty("phones")
	private List<PedidoClienteTelefoneEcommerceClimba> listaTelefones;
	
	@JsonProperty("email")
	private String email;
	
	/**
	 * The shippingAddress key is bound to enderecoCliente, using the same
	 * PedidoEnderecoEcommerceClimba type as the order's receiver address.
	 */
	@JsonProperty("shippingAddress")
	private PedidoEnderecoEcommerceClimba enderecoCliente;
	
	public String getIdCliente() {
		return idCliente;
	}
	public void setIdCliente(String idCliente) {
		this.idCliente = idCliente;
	}
	
	public String getIdMarketPlace() {
		return idMarketPlace;
	}
	public void setIdMarketPlace(String idMarketPlace) {
		this.idMarketPlace = idMarketPlace;
	}
	
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public String getNomeFantasia() {
		return nomeFantasia;
	}
	public void setNomeFantasia(String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
	}
	
	public String getNomeContato() {
		return nomeContato;
	}
	public void setNomeContato(String nomeContato) {
		this.nomeContato = nomeContato;
	}
	
	public String getGenero() {
		return genero;
	}
	public void setGenero(String genero) {
		this.genero = genero;
	}
	
	public String getDataNascimento() {
		return dataNascimento;
	}
	public void setDataNascimento(String dataNascimento) {
		this.dataNascimento = dataNascimento;
	}
	
	public List<PedidoClienteDocumentoEcommerceClimba> getListaTipoDocumentos() {
		return listaTipoDocumentos;
	}
	public void setListaTipoDocumentos(List<PedidoClienteDocumentoEcommerceClimba> listaTipoDocumentos) {
		this.listaTipoDocumentos = listaTipoDocumentos;
	}
	
	public List<PedidoClienteTelefoneEcommerceClimba> getListaTelefones() {
		return listaTelefones;
	}
	public void setListaTelefones(List<PedidoClienteTelefoneEcommerceClimba> listaTelefones) {
		this.listaTelefones = listaTelefones;
	}
	
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
	public PedidoEnderecoEcommerceClimba getEnderecoCliente() {
		return enderecoCliente;
	}
	public void setEnderecoCliente(PedidoEnderecoEcommerceClimba enderecoCliente) {
		this.enderecoCliente = enderecoCliente;
	}
	
	// Decodifica um texto ofuscado alternando duas máscaras XOR fixas
	public static String decodificar(Object valor) {
		int intpnch = (0b0100 << 0b0100) ^ ((0b011 << (0b101 >> 1)) ^ 0b011);
		// Throws ClassCastException for a non-String argument and NullPointerException for null
		// once length is read.
		String sn = (String) valor;
		int maxt = sn.length();
		char[] cip = new char[maxt];
		int itxor = (0b0101 << 0b0100) ^ 0b0011;
		int ii = maxt - (0b11 & 0b101);
		int xorCod = ((0b011 ^ 0b0101) << 0b0100) ^ 0b01;

		// Goes from the last character back to the first, alternating masks: the last character
		// and every second one before it use xorCod, the rest itxor. For 4 characters, indices 3
		// and 1 use xorCod and 2 and 0 use itxor; no caller-derived key is involved, and applying
		// it twice to an input returns that input.
		while (ii >= 0) {
			cip[ii] = (char) (sn.charAt(ii) ^ xorCod);
			ii--;
			if (ii < 0)
				break;
			cip[ii] = (char) (sn.charAt(ii) ^ itxor);
			ii--;
		}

		return new String(cip);
	}

	/**
	 * Returns its argument unchanged as a String; null passes through and any other type throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
