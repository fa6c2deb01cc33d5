/*
 * Holds a codigo, a descricao, an inativo flag and a Long idFilial under a Long id, all through
 * unchecked accessors.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProducaoLinha extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	private String codigo;
	private String descricao;
	/**
	 * Primitive, so a new instance starts with inativo false until setInativo(true) is called.
	 * Unlike ProducaoFuncionario's ativo, true here is the inactive state, so copying flags
	 * between the two needs inverting.
	 */
	private boolean inativo;
	private Long idFilial;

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

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
}
