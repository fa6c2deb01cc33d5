/*
 * Bean for a client's billing address in the REST layer, with a nome in addition to the address
 * fields; all fields start null.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

public class EnderecoCobrancaREST {


	/**
	 * Both static methods return their argument cast to String; null passes through and any other
	 * type throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
	private String bairro;
	private String cep;
	private String complemento;
	private String endereco;
	private String estado;
	private Long idCliente;
	private String municipio;
	private String nome;
	private String numero;

	/**
	 * Except for estado, the fields have setters only, so their values can't be read back through
	 * this class.
	 */
	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
