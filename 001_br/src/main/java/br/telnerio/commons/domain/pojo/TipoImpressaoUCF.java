/*
 * Holds an id, a descricao and a codigo text, with plain accessors.
 */
package br.telnerio.commons.domain.pojo;


public class TipoImpressaoUCF extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	private String codigo;

	/**
	 * Overrides the base class getCodigo, so generic code reading codigo through AbstractPojo gets
	 * this String.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
}
