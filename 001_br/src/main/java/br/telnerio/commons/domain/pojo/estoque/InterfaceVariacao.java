/*
 * Despite the name, a concrete class: a mutable AbstractPojo bean with an id and two nullable
 * Integer values, valor and variacao, read and written directly.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class InterfaceVariacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Integer valor;
	private Integer variacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getValor() {
		return valor;
	}

	public void setValor(Integer valor) {
		this.valor = valor;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}
}
