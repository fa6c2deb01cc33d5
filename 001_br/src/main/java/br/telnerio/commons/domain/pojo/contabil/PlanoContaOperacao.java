/*
 * Links a chart-of-accounts entry to an operation type for a branch through three plain fields,
 * set and read without checks. Every value, including the TipoOperacao taken from the pafecf enum
 * package, stays null until assigned.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

public class PlanoContaOperacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idFilial;
	private Long idPlanoConta;
	private TipoOperacao tipoOperacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdPlanoConta() {
		return idPlanoConta;
	}

	public void setIdPlanoConta(Long idPlanoConta) {
		this.idPlanoConta = idPlanoConta;
	}

	public TipoOperacao getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacao tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}
}
