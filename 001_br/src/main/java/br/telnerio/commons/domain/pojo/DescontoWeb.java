package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoDesconto;
import java.math.BigDecimal;

public class DescontoWeb extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal desconto;
	private TipoDesconto tipoDesconto;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public TipoDesconto getTipoDesconto() {
		return tipoDesconto;
	}

	public void setTipoDesconto(TipoDesconto tipoDesconto) {
		this.tipoDesconto = tipoDesconto;
	}
}
