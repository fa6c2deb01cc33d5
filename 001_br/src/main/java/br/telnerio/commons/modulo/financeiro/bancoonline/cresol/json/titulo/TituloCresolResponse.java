/*
 * Wraps a Cresol reply holding a single title. deJson converts the object to TituloCresol and also
 * reads the error fields from the same tree, and possuiTitulo tells which of the two the reply
 * held.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo;

import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.CresolResponse;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.JsonNode;

public class TituloCresolResponse extends CresolResponse {

	private TituloCresol titulo;

	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	public static TituloCresolResponse deJson(JsonNode json) {
		TituloCresolResponse retorno = new TituloCresolResponse();

		// A null tree or one that is not an object leaves both titulo and the error fields unset.
		if (json != null && json.isObject()) {
			retorno.titulo = JSONUtil.getObjectMapper().convertValue(json, TituloCresol.class);
			// An error body still yields a mostly empty TituloCresol, which is why possuiTitulo
			// checks id rather than titulo alone.
			retorno.lerErro(json);
		}

		return retorno;
	}

	public boolean possuiTitulo() {
		return titulo != null && titulo.getId() != null;
	}
	
	public TituloCresol getTitulo() {
		return titulo;
	}

}
