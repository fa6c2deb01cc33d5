/*
 * Models a transfer request between a branch (idFilial) and a requested branch
 * (idFilialRequisitada), with an issue date, requesting user, status, note and a list of items.
 */
package br.telnerio.commons.domain.pojo.transferencia;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoTransferencia;
import java.time.LocalDate;
import java.util.List;

public class RequisicaoTransferencia extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long codigo;
	private LocalDate dataEmissao;
	private Long idFilial;
	private Long idFilialRequisitada;
	private Long idUsuario;
	@BDTransient
	private List<RequisicaoTransferenciaItem> itens;
	private String observacao;
	/**
	 * An enum, so the status is a declared constant or null; this class performs no state
	 * transitions.
	 */
	private StatusRequisicaoTransferencia status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdFilialRequisitada() {
		return idFilialRequisitada;
	}

	public void setIdFilialRequisitada(Long idFilialRequisitada) {
		this.idFilialRequisitada = idFilialRequisitada;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public List<RequisicaoTransferenciaItem> getItens() {
		return itens;
	}

	public void setItens(List<RequisicaoTransferenciaItem> itens) {
		this.itens = itens;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public StatusRequisicaoTransferencia getStatus() {
		return status;
	}

	public void setStatus(StatusRequisicaoTransferencia status) {
		this.status = status;
	}
}
