/*
 * Plain bean for one RequisicaoCompra: an id, a codigo, an issue date, idFilial and idUsuario
 * references, a note, a StatusRequisicaoCompra and a list of RequisicaoCompraItem. Every field
 * starts null, and the accessors store and return values as given, with no checks.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompra;
import java.time.LocalDate;
import java.util.List;

public class RequisicaoCompra extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private LocalDate dataEmissao;
	private Long idFilial;
	private Long idUsuario;
	@BDTransient
	private List<RequisicaoCompraItem> itens;
	private String observacao;
	private StatusRequisicaoCompra status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * getCodigo overrides a supertype method, so code working through AbstractPojo reads this
	 * codigo; setCodigo is declared only here.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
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

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public List<RequisicaoCompraItem> getItens() {
		return itens;
	}

	public void setItens(List<RequisicaoCompraItem> itens) {
		this.itens = itens;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public StatusRequisicaoCompra getStatus() {
		return status;
	}

	public void setStatus(StatusRequisicaoCompra status) {
		this.status = status;
	}
}
