/*
 * Records one summary-control entry for a branch id, a LocalDate and a GatilhoDashBoard trigger
 * value. The no-argument constructor leaves every field null; the three-argument one fills branch,
 * trigger and date but never the id or the deprecated classe field, which stay null until their
 * setters run.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.dashboard.GatilhoDashBoard;

import java.time.LocalDate;

public class ControleResumoDashBoard extends AbstractPojo {

	private Long id;
	private Long idFilial;
	@Deprecated
	private String classe;
	private LocalDate data;
	private GatilhoDashBoard gatilho;

	public ControleResumoDashBoard() {
	}

	/**
	 * Argument order is branch, trigger, date, which differs from the order the fields are
	 * assigned in the body.
	 */
	public ControleResumoDashBoard(Long idFilial, GatilhoDashBoard gatilho, LocalDate data) {
		super();
		this.data = data;
		this.idFilial = idFilial;
		this.gatilho = gatilho;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Deprecated
	public String getClasse() {
		return classe;
	}

	@Deprecated
	public void setClasse(String classe) {
		this.classe = classe;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public GatilhoDashBoard getGatilho() {
		return gatilho;
	}

	public void setGatilho(GatilhoDashBoard gatilho) {
		this.gatilho = gatilho;
	}
}
