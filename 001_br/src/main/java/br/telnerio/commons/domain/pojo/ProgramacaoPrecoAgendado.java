/*
 * Adds no fields or methods; all state comes from Agendamento.
 */
package br.telnerio.commons.domain.pojo;

public class ProgramacaoPrecoAgendado extends Agendamento {

	public static final long serialVersionUID = 1L;

}
