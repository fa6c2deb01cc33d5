/*
 * Agendamento with one extra String, erroDetalhes, which is null until set; the id and all other
 * state are inherited.
 */
package br.telnerio.commons.domain.pojo;


public class SMSAgendado extends Agendamento {

	public static final long serialVersionUID = 1L;

	private String erroDetalhes;

	public String getErroDetalhes() {
		return erroDetalhes;
	}

	public void setErroDetalhes(String erroDetalhes) {
		this.erroDetalhes = erroDetalhes;
	}
}
