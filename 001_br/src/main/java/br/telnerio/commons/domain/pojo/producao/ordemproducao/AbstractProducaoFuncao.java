package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

/**
 * Labour of an operation: the production function (role) and its standard time.
 */
public abstract class AbstractProducaoFuncao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	private Long idProducaoFuncao;
	private BigDecimal tempoPadrao;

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
}
