/*
 * Abstract base for production attachments holding an id, a name and a description; subclasses
 * inherit these accessors and the getId and setId overrides of AbstractPojo.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public abstract class AbstractProducaoAnexo extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Fields are declared next to their accessors; both start null.
	 */
	private String descricao;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	private String nome;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
