package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ValorMinimoInterface extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idFilial;
	private String isValidaValorMinimo;
	private BigDecimal valorTotal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getIsValidaValorMinimo() {
		return isValidaValorMinimo;
	}

	public void setIsValidaValorMinimo(String isValidaValorMinimo) {
		this.isValidaValorMinimo = isValidaValorMinimo;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}
