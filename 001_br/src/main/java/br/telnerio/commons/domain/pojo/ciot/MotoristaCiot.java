/*
 * Extends ParticipanteCiot with six driver document fields. It inherits the id and every address
 * and contact field, so one instance carries both sets.
 */
package br.telnerio.commons.domain.pojo.ciot;

import java.time.LocalDate;

public class MotoristaCiot extends ParticipanteCiot {

	/**
	 * Static and per class, so this value is separate from the one in ParticipanteCiot even though
	 * both are 1.
	 */
	public static final long serialVersionUID = 1L;

	private String categoriaCnh;
	private String cnh;
	private String rg;
	private String rgOrgaoExpedidor;
	private String sexo;
	/**
	 * A LocalDate without time or zone. It starts null, and nothing here compares it with the
	 * current date.
	 */
	private LocalDate validadeCnh;

	public String getCategoriaCnh() {
		return categoriaCnh;
	}

	public void setCategoriaCnh(String categoriaCnh) {
		this.categoriaCnh = categoriaCnh;
	}

	public String getCnh() {
		return cnh;
	}

	public void setCnh(String cnh) {
		this.cnh = cnh;
	}

	public String getRg() {
		return rg;
	}

	public void setRg(String rg) {
		this.rg = rg;
	}

	public String getRgOrgaoExpedidor() {
		return rgOrgaoExpedidor;
	}

	public void setRgOrgaoExpedidor(String rgOrgaoExpedidor) {
		this.rgOrgaoExpedidor = rgOrgaoExpedidor;
	}

	public String getSexo() {
		return sexo;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	public LocalDate getValidadeCnh() {
		return validadeCnh;
	}

	public void setValidadeCnh(LocalDate validadeCnh) {
		this.validadeCnh = validadeCnh;
	}
}
