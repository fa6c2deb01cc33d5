/*
 * Payment term as the service sends it under "term" in an order: an id and a display name, bound
 * by Jackson from the id and name keys.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TermoPagamentoCotacao {

	@JsonProperty("id")
	private Long idTermo;

	@JsonProperty("name")
	private String nome;

	public Long getIdTermo() { return idTermo; }
	public void setIdTermo(Long idTermo) { this.idTermo = idTermo; }

	public String getNome() { return nome; }
	public void setNome(String nome) { this.nome = nome; }
}
