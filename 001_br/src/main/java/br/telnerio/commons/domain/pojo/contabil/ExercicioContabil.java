/*
 * Plain bean for one ExercicioContabil of an idEmpresa: a year text ano, a closed flag and a
 * closing date.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDate;

public class ExercicioContabil extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * ano is a String with no format check, so any numeric use needs parsing by the caller.
	 */
	private String ano;
	private LocalDate dataEncerramento;
	/**
	 * As a primitive boolean this is false until set. setEncerrado does not touch
	 * dataEncerramento, so the caller must set the flag and the date together.
	 */
	private boolean encerrado;
	private Long idEmpresa;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public LocalDate getDataEncerramento() {
		return dataEncerramento;
	}

	public void setDataEncerramento(LocalDate dataEncerramento) {
		this.dataEncerramento = dataEncerramento;
	}

	public boolean isEncerrado() {
		return encerrado;
	}

	public void setEncerrado(boolean encerrado) {
		this.encerrado = encerrado;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}
}
