/*
 * One trip event as returned by a query, identified by event id and control number.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import java.io.Serializable;

public class ViagemEventoConsultadoExtratta implements Serializable {

	public static final long serialVersionUID = -1;

	public Long idViagemEvento;
	public String numeroControle;
}
