/*
 * Response body that Jackson fills with a code, a message, per-field errors and a list of
 * DadoFrancesaItau read from the "data" key. It extends UniRestResponse.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FrancesasItauResponse extends UniRestResponse {

	public String codigo;
	
	public String mensagem;
	
	/**
	 * Bound under "campos" by field name; each ErroItau entry holds a field, a message and a
	 * value.
	 */
	public List<ErroItau> campos;
	
	@JsonProperty("data")
	public List<DadoFrancesaItau> datasDisponiveis;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public List<ErroItau> getCampos() {
		return campos;
	}

	public void setCampos(List<ErroItau> campos) {
		this.campos = campos;
	}

	public List<DadoFrancesaItau> getDatasDisponiveis() {
		return datasDisponiveis;
	}

	public void setDatasDisponiveis(List<DadoFrancesaItau> datasDisponiveis) {
		this.datasDisponiveis = datasDisponiveis;
	}

	/**
	 * Returns null, so anything asking this response for a user message through the base-class
	 * hook gets nothing.
	 */
	@Override
	public String getMensagemUsuario() {
		return null;
	}
}
