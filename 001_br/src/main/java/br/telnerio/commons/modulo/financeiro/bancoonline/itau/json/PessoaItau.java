/*
 * Holds a name and a person-type value read from the "nome_pessoa" and "tipo_pessoa" keys.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PessoaItau {

	@JsonProperty("nome_pessoa")
	public String nome;

	/**
	 * Typed as Object, so Jackson stores whatever JSON value it finds, such as a string, number,
	 * map or list, and callers must check the type.
	 */
	@JsonProperty("tipo_pessoa")
	public Object tipoPessoa;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Object getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(Object tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

}
