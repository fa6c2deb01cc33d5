/*
 * Mutable row of an entity listing holding code, name, birth date and two phone numbers; every
 * field is nullable and unchecked.
 */
package br.telnerio.commons.modulo.cadastros.relatorio;

import java.time.LocalDate;

public class REntidade {

	private String codigo;
	private String nome;
	private LocalDate nascimento;
	private String telefone;
	private String celular;

	/**
	 * Leaves every field null, for filling through the setters.
	 */
	public REntidade() {
	}

	/**
	 * The parameters run codigo, nome, telefone, celular, nascimento, which is not the field
	 * order, so the birth date goes last. No value is validated.
	 */
	public REntidade(String codigo, String nome, String telefone, String celular, LocalDate nascimento) {
		this.codigo = codigo;
		this.nome = nome;
		this.telefone = telefone;
		this.celular = celular;
		this.nascimento = nascimento;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public LocalDate getNascimento() {
		return nascimento;
	}

	public void setNascimento(LocalDate nascimento) {
		this.nascimento = nascimento;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}
}
