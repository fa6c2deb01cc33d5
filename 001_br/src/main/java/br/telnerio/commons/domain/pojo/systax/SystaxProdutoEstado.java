/*
 * Holds one state's tax figures for a product: the state string, a rate, a CST string, a reduction
 * percentage and a ponteiro string, linked to a product record by idSystaxProduto.
 */
package br.telnerio.commons.domain.pojo.systax;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class SystaxProdutoEstado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal aliquota;
	private String cst;
	/**
	 * Free text, so nothing limits it to a valid state abbreviation or catches a second entry for
	 * the same state and product.
	 */
	private String estado;
	/**
	 * A plain Long id; no object is loaded here and nothing checks that the referenced record
	 * exists.
	 */
	private Long idSystaxProduto;
	private BigDecimal percentualReducao;
	private String ponteiro;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Long getIdSystaxProduto() {
		return idSystaxProduto;
	}

	public void setIdSystaxProduto(Long idSystaxProduto) {
		this.idSystaxProduto = idSystaxProduto;
	}

	public BigDecimal getPercentualReducao() {
		return percentualReducao;
	}

	public void setPercentualReducao(BigDecimal percentualReducao) {
		this.percentualReducao = percentualReducao;
	}

	public String getPonteiro() {
		return ponteiro;
	}

	public void setPonteiro(String ponteiro) {
		this.ponteiro = ponteiro;
	}
}
