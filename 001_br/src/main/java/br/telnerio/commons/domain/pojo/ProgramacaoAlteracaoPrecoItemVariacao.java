/*
 * Mutable record for one variation row: an id, a description, the parent and variation ids, an
 * order number and three BigDecimal prices. Each getter returns its field exactly as it was set,
 * and nothing is computed or checked.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ProgramacaoAlteracaoPrecoItemVariacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	/**
	 * Plain Long link; nothing here loads the parent or checks that this id refers to an existing
	 * record.
	 */
	private Long idProgramacaoAlteracaoPrecoItem;
	private Long idVariacao;
	/**
	 * novoPreco, precoAnterior and precoBruto are stored independently and no setter derives one
	 * from another, so callers must keep them consistent.
	 */
	private BigDecimal novoPreco;
	/**
	 * Boxed Integer, so ordem stays null until set rather than defaulting to 0.
	 */
	private Integer ordem;
	private BigDecimal precoAnterior;
	private BigDecimal precoBruto;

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

	public Long getIdProgramacaoAlteracaoPrecoItem() {
		return idProgramacaoAlteracaoPrecoItem;
	}

	public void setIdProgramacaoAlteracaoPrecoItem(Long idProgramacaoAlteracaoPrecoItem) {
		this.idProgramacaoAlteracaoPrecoItem = idProgramacaoAlteracaoPrecoItem;
	}

	public Long getIdVariacao() {
		return idVariacao;
	}

	public void setIdVariacao(Long idVariacao) {
		this.idVariacao = idVariacao;
	}

	public BigDecimal getNovoPreco() {
		return novoPreco;
	}

	public void setNovoPreco(BigDecimal novoPreco) {
		this.novoPreco = novoPreco;
	}

	public Integer getOrdem() {
		return ordem;
	}

	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

	public BigDecimal getPrecoAnterior() {
		return precoAnterior;
	}

	public void setPrecoAnterior(BigDecimal precoAnterior) {
		this.precoAnterior = precoAnterior;
	}

	public BigDecimal getPrecoBruto() {
		return precoBruto;
	}

	public void setPrecoBruto(BigDecimal precoBruto) {
		this.precoBruto = precoBruto;
	}
}
