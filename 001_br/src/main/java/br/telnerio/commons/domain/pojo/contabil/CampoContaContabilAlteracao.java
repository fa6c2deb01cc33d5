package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class CampoContaContabilAlteracao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String campo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}
}
