/*
 * Holds a CodigoPeriodoApuracao codigo, a String descricao and a Long idReceita, each read and
 * written directly.
 */
package br.telnerio.commons.domain.pojo.gnre;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.CodigoPeriodoApuracao;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class GnrePeriodoApuracao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Enum codigo rather than a number or String, the same type as Gnre.tipoPeriodoApuracao and
	 * GnreNaturezaOperacaoEstado.periodoApuracao, so values compare by enum constant.
	 */
	private CodigoPeriodoApuracao codigo;
	private String descricao;
	private Long idReceita;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public CodigoPeriodoApuracao getCodigo() {
		return codigo;
	}

	public void setCodigo(CodigoPeriodoApuracao codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdReceita() {
		return idReceita;
	}

	public void setIdReceita(Long idReceita) {
		this.idReceita = idReceita;
	}
}
