/*
 * Result of a trip query: id, control number, status code, CIOT result and the list of trip
 * events.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import java.io.Serializable;
import java.util.List;

public class ViagemConsultadaExtratta implements Serializable {

	public static final long serialVersionUID = -1;

	public Long idViagem;
	public String numeroControle;
	public Integer statusViagem;
	public CiotRetornoExtratta ciot;
	public List<ViagemEventoConsultadoExtratta> viagemEventos;
}
