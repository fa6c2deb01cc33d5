/*
 * Pairs a String codigo with a descricao under a Long id. getCodigo overrides a supertype
 * accessor, so generic code that reads codes through that supertype gets this String field.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProducaoFuncao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;

	private String descricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
