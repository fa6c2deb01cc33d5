/*
 * Store counterpart of the supplier class: the same tax number and name fields behind the
 * importable-entity interface, so both can share one code path.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

public class LojaCotacao implements EntidadeCotacaoImportavel {

	private String cnpj;
	private String nome;

	@Override
	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	@Override
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
