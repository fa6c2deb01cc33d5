/*
 * Carries a single configuration string and the branch id it belongs to, with id accessors that
 * override AbstractPojo's. It has the same fields as PdvConfGlobal and no behaviour beyond getters
 * and setters.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class PdvLaf extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String configuracao;
	private Long idFilial;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getConfiguracao() {
		return configuracao;
	}

	public void setConfiguracao(String configuracao) {
		this.configuracao = configuracao;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
}
