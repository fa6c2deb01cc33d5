/*
 * Agendamento subtype that adds no state, only its own serialVersionUID.
 */
package br.telnerio.commons.domain.pojo;


public class BackupAgendado extends Agendamento {

	public static final long serialVersionUID = 1L;

}
