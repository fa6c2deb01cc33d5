/*
 * Reply body for the tax query: a header plus groups of classified products, bound by a JSON
 * reader.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ConsultaIMendesResponse extends UniRestResponse {

	public CabecalhoConsultaIMendes cabecalho;

	/**
	 * Binds the capitalized key Grupos; the list is null when the reply has none.
	 */
	@JsonProperty("Grupos")
	public List<GrupoIMendes> grupos;

	public CabecalhoConsultaIMendes getCabecalho() {
		return cabecalho;
	}

	public void setCabecalho(CabecalhoConsultaIMendes cabecalho) {
		this.cabecalho = cabecalho;
	}

	public List<GrupoIMendes> getGrupos() {
		return grupos;
	}

	public void setGrupos(List<GrupoIMendes> grupos) {
		this.grupos = grupos;
	}

	/**
	 * Always returns null, so this reply type never provides a user-facing message through this
	 * method.
	 */
	@Override
	public String getMensagemUsuario() {
		return null;
	}

}
