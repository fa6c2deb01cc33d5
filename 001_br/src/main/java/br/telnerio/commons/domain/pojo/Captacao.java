/*
 * Record with a numeric code, a description and an id.
 */
package br.telnerio.commons.domain.pojo;


public class Captacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long codigo;
	private String descricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Overrides a superclass getCodigo, so code holding the base type receives this Long through
	 * dynamic dispatch.
	 */
	@Override
	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
