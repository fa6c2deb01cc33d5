/*
 * Holds one origin share for a product: an indicadorImportacao enum, a percentual, and the state
 * given both as idEstado and as the uf string, each reached through a plain getter and setter with
 * no checks.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoOrigemProduto;
import java.math.BigDecimal;

public class ProdutoOrigemCombustivel extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * idEstado and uf are stored separately and nothing here keeps them consistent, so a caller
	 * that changes one must update the other.
	 */
	private Long idEstado;
	private TipoOrigemProduto indicadorImportacao;
	private BigDecimal percentual;
	private String uf;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public TipoOrigemProduto getIndicadorImportacao() {
		return indicadorImportacao;
	}

	public void setIndicadorImportacao(TipoOrigemProduto indicadorImportacao) {
		this.indicadorImportacao = indicadorImportacao;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}
}
