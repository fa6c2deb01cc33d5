/*
 * Wraps a Cresol reply that is expected to be a JSON array of titles. Jackson builds it through
 * deJson, and when the reply is not an array the error fields inherited from CresolResponse are
 * filled instead.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.CresolResponse;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

public class ListaTitulosCresolResponse extends CresolResponse {

	private List<TituloCresol> titulos = new ArrayList<>();

	/**
	 * DELEGATING mode hands the whole parsed tree to deJson, so an error object reaches lerLista
	 * rather than failing list binding.
	 */
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	public static ListaTitulosCresolResponse deJson(JsonNode json) {
		ListaTitulosCresolResponse retorno = new ListaTitulosCresolResponse();
		// lerLista never returns null, so after an error reply titulos is empty, not null.
		retorno.titulos = retorno.lerLista(json, TituloCresol.class);
		return retorno;
	}

	public List<TituloCresol> getTitulos() {
		return titulos;
	}

	/**
	 * Returns null for an empty list instead of throwing.
	 */
	public TituloCresol getPrimeiroTitulo() {
		if (Util.listNullOrEmpty(titulos))
			return null;
		else
			return titulos.get(0);
	}

}
