/*
 * Tax-code entry with a string codigo, its own descricao, a separate descricaoNcm text and an
 * inactive flag.
 */
package br.telnerio.commons.domain.pojo;


public class Cest extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private String descricao;
	private String descricaoNcm;
	/**
	 * Primitive boolean, so a new entry counts as active (false) until setInativo(true) is called.
	 */
	private boolean inativo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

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

	public String getDescricaoNcm() {
		return descricaoNcm;
	}

	public void setDescricaoNcm(String descricaoNcm) {
		this.descricaoNcm = descricaoNcm;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}
}
