/*
 * Gathers identity, address and contact data for one party as plain nullable fields behind getters
 * and setters, with no validation or derived values. MotoristaCiot extends it, so every field here
 * also belongs to each driver instance.
 */
package br.telnerio.commons.domain.pojo.ciot;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDate;

public class ParticipanteCiot extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String bairro;
	private String cep;
	/**
	 * Both code fields are Integer wrappers, so either can be null when unset; a primitive int
	 * would default to 0 instead.
	 */
	private Integer codigoIbgeCidade;
	private Integer codigoIbgeEstado;
	private String complemento;
	/**
	 * One string field holds the value named cpfCnpj; no length or format check happens here.
	 */
	private String cpfCnpj;
	private LocalDate dataNascimento;
	/**
	 * The phone is split in two, dddCelular as an Integer and numeroCelular as a Long, so getting
	 * a full number means joining both values.
	 */
	private Integer dddCelular;
	private String email;
	/**
	 * A Long key to another record, stored as a bare number rather than as an object reference.
	 */
	private Long idEntidade;
	private String logradouro;
	private String nome;
	private String nomeFantasia;
	/**
	 * numero is a String, unlike the numeric phone fields, so values containing letters fit here.
	 */
	private String numero;
	private Long numeroCelular;
	private String rntrc;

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

	public Integer getCodigoIbgeCidade() {
		return codigoIbgeCidade;
	}

	public void setCodigoIbgeCidade(Integer codigoIbgeCidade) {
		this.codigoIbgeCidade = codigoIbgeCidade;
	}

	public Integer getCodigoIbgeEstado() {
		return codigoIbgeEstado;
	}

	public void setCodigoIbgeEstado(Integer codigoIbgeEstado) {
		this.codigoIbgeEstado = codigoIbgeEstado;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public LocalDate getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(LocalDate dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public Integer getDddCelular() {
		return dddCelular;
	}

	public void setDddCelular(Integer dddCelular) {
		this.dddCelular = dddCelular;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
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

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public Long getNumeroCelular() {
		return numeroCelular;
	}

	public void setNumeroCelular(Long numeroCelular) {
		this.numeroCelular = numeroCelular;
	}

	public String getRntrc() {
		return rntrc;
	}

	public void setRntrc(String rntrc) {
		this.rntrc = rntrc;
	}
}
