/*
 * Warehouse requisition for a branch, naming an origin and a destination location, with a status
 * and a list of items, held as a mutable AbstractPojo bean.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoAlmoxarifado;
import java.util.List;

public class RequisicaoAlmoxarifado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idFilial;
	private Long idLocalDestino;
	private Long idLocalOrigem;
	@BDTransient
	private List<RequisicaoAlmoxarifadoItem> itens;
	private StatusRequisicaoAlmoxarifado status;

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

	public Long getIdLocalDestino() {
		return idLocalDestino;
	}

	public void setIdLocalDestino(Long idLocalDestino) {
		this.idLocalDestino = idLocalDestino;
	}

	public Long getIdLocalOrigem() {
		return idLocalOrigem;
	}

	public void setIdLocalOrigem(Long idLocalOrigem) {
		this.idLocalOrigem = idLocalOrigem;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller show up in this
	 * requisition; setItens likewise keeps the caller's list.
	 */
	public List<RequisicaoAlmoxarifadoItem> getItens() {
		return itens;
	}

	public void setItens(List<RequisicaoAlmoxarifadoItem> itens) {
		this.itens = itens;
	}

	public StatusRequisicaoAlmoxarifado getStatus() {
		return status;
	}

	public void setStatus(StatusRequisicaoAlmoxarifado status) {
		this.status = status;
	}
}
