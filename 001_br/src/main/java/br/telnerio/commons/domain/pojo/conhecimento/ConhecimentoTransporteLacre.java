/*
 * Plain bean holding only its own id and an idConhecimento reference; both start null and the
 * accessors pass values through unchanged.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ConhecimentoTransporteLacre extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idConhecimento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdConhecimento() {
		return idConhecimento;
	}

	public void setIdConhecimento(Long idConhecimento) {
		this.idConhecimento = idConhecimento;
	}
}
