package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class MotivoCancelamentoOperacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal descricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getDescricao() {
		return descricao;
	}

	public void setDescricao(BigDecimal descricao) {
		this.descricao = descricao;
	}
}
