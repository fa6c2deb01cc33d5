package br.telnerio.commons.domain.pojo.alertafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class Detalhamento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private long idCategoriaProduto;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public long getIdCategoriaProduto() {
		return idCategoriaProduto;
	}

	public void setIdCategoriaProduto(long idCategoriaProduto) {
		this.idCategoriaProduto = idCategoriaProduto;
	}
}
