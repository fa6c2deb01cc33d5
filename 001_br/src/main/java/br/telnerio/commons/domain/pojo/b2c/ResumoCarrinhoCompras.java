package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class ResumoCarrinhoCompras extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String numeroItens;
	private BigDecimal valorTotal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getNumeroItens() {
		return numeroItens;
	}

	public void setNumeroItens(String numeroItens) {
		this.numeroItens = numeroItens;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}
