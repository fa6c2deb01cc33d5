package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class ItemDesconto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idItem;
	private String tipo;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
