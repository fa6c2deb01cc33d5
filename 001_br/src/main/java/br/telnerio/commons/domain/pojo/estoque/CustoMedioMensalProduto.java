package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class CustoMedioMensalProduto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal custoMedio;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getCustoMedio() {
		return custoMedio;
	}

	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}
}
