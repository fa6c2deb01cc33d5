/*
 * Holds one idEmbalagem's lucroBruto, percentualMarkup and preco for a
 * ProgramacaoAlteracaoPrecoItem. None of the three figures is computed from the others here, so
 * setting one leaves the others as they were.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDColuna;

import java.math.BigDecimal;

public class ProgramacaoAlteracaoPrecoItemEmbalagem extends AbstractPojo {

	private Long id;
	@BDColuna(nome = "idprogaltprecoitem")
	private Long idProgramacaoAlteracaoPrecoItem;
	private Long idEmbalagem;
	private BigDecimal lucroBruto;
	private BigDecimal percentualMarkup;
	private BigDecimal preco;

	/**
	 * Overrides the supertype's id accessor with this class's own field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProgramacaoAlteracaoPrecoItem() {
		return idProgramacaoAlteracaoPrecoItem;
	}

	public void setIdProgramacaoAlteracaoPrecoItem(Long idProgramacaoAlteracaoPrecoItem) {
		this.idProgramacaoAlteracaoPrecoItem = idProgramacaoAlteracaoPrecoItem;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public BigDecimal getLucroBruto() {
		return lucroBruto;
	}

	public void setLucroBruto(BigDecimal lucroBruto) {
		this.lucroBruto = lucroBruto;
	}

	public BigDecimal getPercentualMarkup() {
		return percentualMarkup;
	}

	public void setPercentualMarkup(BigDecimal percentualMarkup) {
		this.percentualMarkup = percentualMarkup;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}
}
