/*
 * Mutable record for one hierarchy entry of a supplier promotion, keyed by idPromocao,
 * idFornecedor and idHierarquia, with a name, valor and percentual. It has no behaviour beyond get
 * and set.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class PromocaoFornecedorHierarquia extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idHierarquia;
	private String nomeHierarquia;
	private Long idPromocao;
	private Long idFornecedor;
	/**
	 * valor and percentual are separate BigDecimal fields and nothing here says which one applies;
	 * either or both may be null.
	 */
	private BigDecimal valor;
	private BigDecimal percentual;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	public String getNomeHierarquia() {
		return nomeHierarquia;
	}

	public void setNomeHierarquia(String nomeHierarquia) {
		this.nomeHierarquia = nomeHierarquia;
	}

	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}
}
