/*
 * Abstract AbstractPojo base that stores a function id and a BigDecimal time, plus the function's
 * code and description. Subclasses inherit the id overrides and every accessor, and the class has
 * no logic beyond them.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

/**
 * Labour of an operation: the production function (role) and its standard time.
 */
public abstract class AbstractProducaoFuncao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * Setting this id does not refresh codigoFuncao or descricaoFuncao; they must be filled
	 * separately.
	 */
	private Long idProducaoFuncao;
	/**
	 * No unit or scale is fixed by this class.
	 */
	private BigDecimal tempoPadrao;
	/** Code and description of the production function, loaded for display. */
	@BDTransient
	private String codigoFuncao;
	/**
	 * Marked BDTransient like codigoFuncao, and null until set.
	 */
	@BDTransient
	private String descricaoFuncao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProducaoFuncao() {
		return idProducaoFuncao;
	}

	public void setIdProducaoFuncao(Long idProducaoFuncao) {
		this.idProducaoFuncao = idProducaoFuncao;
	}

	public BigDecimal getTempoPadrao() {
		return tempoPadrao;
	}

	public void setTempoPadrao(BigDecimal tempoPadrao) {
		this.tempoPadrao = tempoPadrao;
	}

	public String getCodigoFuncao() {
		return codigoFuncao;
	}

	public void setCodigoFuncao(String codigoFuncao) {
		this.codigoFuncao = codigoFuncao;
	}

	public String getDescricaoFuncao() {
		return descricaoFuncao;
	}

	public void setDescricaoFuncao(String descricaoFuncao) {
		this.descricaoFuncao = descricaoFuncao;
	}
}
