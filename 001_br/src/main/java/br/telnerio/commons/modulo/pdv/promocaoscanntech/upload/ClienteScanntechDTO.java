/*
 * Plain data carrier for one customer in the Scanntech upload: id, CPF, CEP, sex and birth date.
 * Values are stored as given, with no trimming, format check or copying, so any field may be null
 * or malformed.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.upload;

import java.time.LocalDate;

public class ClienteScanntechDTO {

	private Long idCliente;

	private String cpf;

	private String cep;

	private String sexo;

	private LocalDate dataNascimento;

	public ClienteScanntechDTO() {
	}

	/**
	 * Assigns all five fields in one step; the no-argument constructor above leaves each field
	 * null until its setter runs.
	 */
	public ClienteScanntechDTO(Long idCliente, String cpf, String cep, String sexo, LocalDate dataNascimento) {
		this.idCliente = idCliente;
		this.cpf = cpf;
		this.cep = cep;
		this.sexo = sexo;
		this.dataNascimento = dataNascimento;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getSexo() {
		return sexo;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	public LocalDate getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(LocalDate dataNascimento) {
		this.dataNascimento = dataNascimento;
	}
}
