/*
 * Trip response holding ids, the CIOT result and pre-trip integration results; only ciot has an
 * explicit JSON name, the others map by field name.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ObjetoViagemExtratta implements Serializable {

	public static final long serialVersionUID = -1;

	public Long idViagem;
	public Long numeroDocumento;
	@JsonProperty("CIOT")
	public CiotRetornoExtratta ciot;
	public IntegracoesPreViagemExtratta integracoesPreViagem;
}
