/*
 * Mutable bean for a contract kind: a description plus three Long references, two CFOP ids and an
 * operation id, with plain accessors and no checks.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class TipoContrato extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	/**
	 * Two separate CFOP ids are kept, and nothing here picks between them. The caller chooses
	 * which one applies, and either may be null.
	 */
	private Long idCfopDentroEstado;
	private Long idCfopForaEstado;
	private Long idOperacaoFiscal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdCfopDentroEstado() {
		return idCfopDentroEstado;
	}

	public void setIdCfopDentroEstado(Long idCfopDentroEstado) {
		this.idCfopDentroEstado = idCfopDentroEstado;
	}

	public Long getIdCfopForaEstado() {
		return idCfopForaEstado;
	}

	public void setIdCfopForaEstado(Long idCfopForaEstado) {
		this.idCfopForaEstado = idCfopForaEstado;
	}

	public Long getIdOperacaoFiscal() {
		return idOperacaoFiscal;
	}

	public void setIdOperacaoFiscal(Long idOperacaoFiscal) {
		this.idOperacaoFiscal = idOperacaoFiscal;
	}
}
