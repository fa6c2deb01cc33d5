/*
 * Holds an id, a codigoVerificacao string, an idFilial reference and a numeroRps string through
 * plain getters and setters that neither validate nor default, so every field reads null until
 * set.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class NotaFiscalAIDF extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoVerificacao;
	private Long idFilial;
	private String numeroRps;

	/**
	 * Overrides the parent's accessor, so code typed as AbstractPojo reaches this class's own id
	 * field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoVerificacao() {
		return codigoVerificacao;
	}

	public void setCodigoVerificacao(String codigoVerificacao) {
		this.codigoVerificacao = codigoVerificacao;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getNumeroRps() {
		return numeroRps;
	}

	public void setNumeroRps(String numeroRps) {
		this.numeroRps = numeroRps;
	}
}
