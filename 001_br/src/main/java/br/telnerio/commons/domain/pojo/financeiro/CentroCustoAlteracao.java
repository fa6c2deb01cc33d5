/*
 * Records one change to a cost center: which field changed, the date, the cost center id, and the
 * old and new values as text.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.CampoCentroCustoAlteracao;
import java.time.LocalDate;

public class CentroCustoAlteracao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private CampoCentroCustoAlteracao campo;
	/**
	 * Holds a date only, so several changes on the same day share one value and have no order
	 * among themselves.
	 */
	private LocalDate data;
	private Long idCentroCusto;
	/**
	 * Both values are strings whatever the type of the changed field, so any conversion takes
	 * place outside this class; nothing here compares the old value with the new one.
	 */
	private String valorAnterior;
	private String valorNovo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public CampoCentroCustoAlteracao getCampo() {
		return campo;
	}

	public void setCampo(CampoCentroCustoAlteracao campo) {
		this.campo = campo;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Long getIdCentroCusto() {
		return idCentroCusto;
	}

	public void setIdCentroCusto(Long idCentroCusto) {
		this.idCentroCusto = idCentroCusto;
	}

	public String getValorAnterior() {
		return valorAnterior;
	}

	public void setValorAnterior(String valorAnterior) {
		this.valorAnterior = valorAnterior;
	}

	public String getValorNovo() {
		return valorNovo;
	}

	public void setValorNovo(String valorNovo) {
		this.valorNovo = valorNovo;
	}
}
