/*
 * Record of a pick-up place: a name, a CNPJ/CPF and an address made of street, number, complement,
 * district and postal code. City and state are kept by id, and a phone comes with its type. It can
 * be filled field by field after the empty constructor, or built from just an id and a name, which
 * leaves every address field null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;

public class LocalRetirada extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String bairro;
	private String cep;
	/**
	 * One string holds either document, and no field records which kind it is.
	 */
	private String cnpjCpf;
	private String complemento;
	/**
	 * City and state are kept only as ids, and nothing here checks that the city belongs to the
	 * state.
	 */
	private Long idCidade;
	private Long idEstado;
	private String logradouro;
	private String numero;
	private String razaoSocialNome;
	/**
	 * The number and its TipoTelefone are set separately, so a number may have no type or a stale
	 * one.
	 */
	private String telefone;
	private TipoTelefone tipoTelefone;

	/**
	 * Needed alongside the two-argument constructor, because declaring any constructor removes
	 * Java's implicit no-argument one. It leaves every field null.
	 */
	public LocalRetirada() {
	}

	/** Combo entry: id and name of the pick-up place. */
	public LocalRetirada(Long id, String razaoSocialNome) {
		this.id = id;
		this.razaoSocialNome = razaoSocialNome;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public Long getIdCidade() {
		return idCidade;
	}

	public void setIdCidade(Long idCidade) {
		this.idCidade = idCidade;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getRazaoSocialNome() {
		return razaoSocialNome;
	}

	public void setRazaoSocialNome(String razaoSocialNome) {
		this.razaoSocialNome = razaoSocialNome;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public TipoTelefone getTipoTelefone() {
		return tipoTelefone;
	}

	public void setTipoTelefone(TipoTelefone tipoTelefone) {
		this.tipoTelefone = tipoTelefone;
	}
}
